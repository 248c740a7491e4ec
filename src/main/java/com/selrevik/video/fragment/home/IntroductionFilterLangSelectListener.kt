/*
 * Writes the position picked in a filter-language select dialog into the player view model's
 * language index; the selected item itself is ignored.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.FilterLang
import com.selrevik.video.view.dialog.BottomSelectDialog

internal class IntroductionFilterLangSelectListener(val introduction: EpisodeIntroduction) : BottomSelectDialog.OnItemSelectListener<FilterLang> {
    override fun onItemSelect(pos: Int, data: FilterLang) {
        introduction.playerViewModel.distinctLangIndex.value = pos
    }
}

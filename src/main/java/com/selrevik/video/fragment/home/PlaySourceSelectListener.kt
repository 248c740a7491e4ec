/*
 * Writes the position picked in a play-source select dialog into the player view model's source
 * index; the PlaySource item itself is ignored.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.PlaySource
import com.selrevik.video.view.dialog.BottomSelectDialog

internal class PlaySourceSelectListener(val introduction: EpisodeIntroduction) : BottomSelectDialog.OnItemSelectListener<PlaySource> {
    override fun onItemSelect(pos: Int, data: PlaySource) {
        introduction.playerViewModel.distinctSourceIndex.value = pos
    }
}

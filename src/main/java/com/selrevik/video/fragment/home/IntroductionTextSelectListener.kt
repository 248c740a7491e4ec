package com.selrevik.video.fragment.home

import com.selrevik.video.view.dialog.BottomSelectDialog

internal class IntroductionTextSelectListener(val introduction: EpisodeIntroduction) : BottomSelectDialog.OnItemSelectListener<String> {
    override fun onItemSelect(pos: Int, data: String) {
        // Stores only the picked position as the resolution index; the text is unused.
        introduction.playerViewModel.distinctResolutionIndex.value = pos
    }
}

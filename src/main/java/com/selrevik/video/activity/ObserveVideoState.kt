package com.selrevik.video.activity

fun PlayerLogicView.observeVideoState() {
    commentViewModel.detailStateLive.observe(mainActivity(), PlaybackPauseObserver(this))
    playerViewModel.panelState.observe(mainActivity(), PlaybackPauseObserver2(this))
}

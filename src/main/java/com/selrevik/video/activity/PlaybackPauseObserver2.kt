package com.selrevik.video.activity

import androidx.lifecycle.Observer

class PlaybackPauseObserver2(private val view: PlayerLogicView) : Observer<Any> {
    override fun onChanged(value: Any) {
        view.orientationUtils?.setIsPause(!view.isPortraitPlayback())
    }
}

package com.selrevik.video.activity

import androidx.lifecycle.Observer

class PlaybackPauseObserver(private val view: PlayerLogicView) : Observer<Any> {
    override fun onChanged(value: Any) {
        view.orientationUtils?.setIsPause(!view.isPortraitPlayback())
    }
}

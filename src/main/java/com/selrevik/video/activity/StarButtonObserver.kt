package com.selrevik.video.activity

import androidx.lifecycle.Observer
import com.selrevik.video.olcs.R

class StarButtonObserver(private val view: PlayerLogicView) : Observer<Any> {
    override fun onChanged(value: Any) {
        val state = value as Int?
        view.videoPlayer.starButton?.setImageResource(
            if (state == 1) R.drawable.ic_starred else R.drawable.ic_star
        )
    }
}

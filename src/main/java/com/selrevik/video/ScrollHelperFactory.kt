package com.selrevik.video

import androidx.recyclerview.widget.LinearSnapHelper

/** Makes the snap helper a list uses by default. */
class ScrollHelperFactory : () -> LinearSnapHelper {
    override fun invoke() = LinearSnapHelper()

    companion object {
        val instance = ScrollHelperFactory()
    }
}

/*
 * Sets all four navigation transitions to slide animations on the right side, for both forward and
 * back navigation.
 */
package com.selrevik.video.fragment.home

import androidx.navigation.AnimBuilder
import com.selrevik.video.olcs.R

object SlideAnimBuilder : (AnimBuilder) -> Unit {
    override fun invoke(anim: AnimBuilder) {
        anim.run {
            exit = R.anim.slide_out_right
            enter = R.anim.slide_in_right
            popEnter = R.anim.slide_in_right
            popExit = R.anim.slide_out_right
        }
    }
}

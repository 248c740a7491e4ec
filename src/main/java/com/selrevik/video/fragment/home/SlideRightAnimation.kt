/*
 * Sets navigation animations so that both entering and popping back slide in from the right, and
 * leaving slides out to the right.
 */
package com.selrevik.video.fragment.home

import androidx.navigation.AnimBuilder
import com.selrevik.video.olcs.R

object SlideRightAnimation : Function1<AnimBuilder, Unit> {
    override fun invoke(builder: AnimBuilder) {
        builder.apply {
            exit = R.anim.slide_out_right
            enter = R.anim.slide_in_right
            popEnter = R.anim.slide_in_right
            popExit = R.anim.slide_out_right
        }
    }
}

/*
 * A callback that shows the dot only for a positive count.
 */
package com.selrevik.video.activity

import androidx.core.view.isVisible

class ProgressVisibilityAction(private val mainActivity: MainActivity) : (Int) -> Unit {
    override fun invoke(count: Int) {
        with(mainActivity.binding) {
            // A count of zero or below hides the dot.
            tvDot.isVisible = count > 0
        }
    }
}

/*
 * Switches the user screen's title bar between two looks as the nested toolbar collapses or
 * expands.
 */
package com.selrevik.video.fragment

import android.graphics.Color
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.selrevik.video.olcs.R
import com.selrevik.video.wigets.NestedCollapsingToolbarLayout

internal class ToolbarCollapseListener(val fragment: UserFragment) : NestedCollapsingToolbarLayout.CollapseListener {
    override fun onToolbarCollapsed(nestCollapsingToolbarLayout: NestedCollapsingToolbarLayout, collapsed: Boolean) {
        fragment.run {
            if (collapsed) {
                binding.titleBar.setBackgroundColor(resources.getColor(R.color.colorAccent))
                binding.llBarUsernameContainer.isVisible = true
                avatarAnimator.start()
            } else {
                binding.titleBar.setBackgroundColor(Color.TRANSPARENT)
                // Cancelling only a running animator stops the avatar animation that collapsing
                // started.
                if (avatarAnimator.isRunning) {
                    avatarAnimator.cancel()
                }
                // Invisible rather than gone keeps the container's layout space, so the bar does
                // not reflow.
                binding.llBarUsernameContainer.isInvisible = true
            }
        }
    }
}

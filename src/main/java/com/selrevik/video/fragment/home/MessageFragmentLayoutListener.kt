/*
 * Adjusts the message input area on every global layout pass. While the keyboard or emoji popup is
 * showing, the input container gets extra bottom padding equal to the keyboard height. The
 * activity's keyboard mask is cut off above the input, and the keyboard helper is shown. Otherwise
 * the padding goes back to 4dp top and bottom and the helper is hidden.
 */
package com.selrevik.video.fragment.home

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.selrevik.framework.util.DisplayUtils
import com.selrevik.video.databinding.FragmentMessageBinding
import com.selrevik.video.olcs.R
import app.cache.CommonUtils

class MessageFragmentLayoutListener(
    private val fragment: MessageFragment,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (fragment.keyboardVisible || fragment.emojiPopupShown) {
            fragment.binding.inputContainer.run {
                val paddingTop = DisplayUtils.dpToPxByDensity(4)
                // The extra padding lifts the input above the keyboard, so the keyboard height
                // must be current when layout runs.
                val paddingBottom = DisplayUtils.dpToPxByDensity(4) + fragment.keyboardHeight
                setPadding(0, paddingTop, 0, paddingBottom)
            }
            fragment.requireActivity().findViewById<View?>(R.id.keyboard_mask)?.let {
                val statusBarHeight = fragment.statusBarHeight
                val screenHeight = CommonUtils.getScreenHeight()
                val inputHeight = fragment.binding.inputContainer.height
                // For example, a 2400px screen, an 80px status bar and a 150px input give a mask
                // bottom of 2170px.
                it.bottom = screenHeight - statusBarHeight - inputHeight
            }
            (fragment.activity?.findViewById(R.id.keyboard_helper) as ViewGroup?)?.visibility =
                View.VISIBLE
        } else {
            // In this branch the mask is left unchanged, and only the padding and the helper are
            // reset.
            fragment.binding.inputContainer.run {
                val paddingTop = DisplayUtils.dpToPxByDensity(4)
                val paddingBottom = DisplayUtils.dpToPxByDensity(4)
                setPadding(0, paddingTop, 0, paddingBottom)
            }
            (fragment.activity?.findViewById(R.id.keyboard_helper) as ViewGroup?)?.visibility =
                View.GONE
        }
    }
}

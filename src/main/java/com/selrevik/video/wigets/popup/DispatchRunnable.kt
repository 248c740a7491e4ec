/*
 * Measures the soft keyboard's height from the window insets and, when it changes, either lays the
 * popup over the keyboard or, once the keyboard has gone, reports the close and dismisses the
 * popup. It reads and sets the popup's shared state: keyboardOpen, keyboardShown, hideDelay,
 * showDelay, skipShow and ignoreInsets. listener.lastInset holds the height seen on the previous
 * run and is written last, so each run compares against the run before.
 */
package com.selrevik.video.wigets.popup

import android.util.TypedValue
import android.view.WindowInsets
import app.cache.CommonUtils

/** Moves the popup along with the soft keyboard insets (posted by [BottomPopup.installInsetsListener]). */
class DispatchRunnable(
    private val insets: WindowInsets,
    private val listener: BottomPopup.InsetsListener,
    private val popup: BottomPopup
) : Runnable {

    override fun run() {
        // The stable bottom inset is taken off only when the system inset is at least as large,
        // e.g. 900 and 120 give 780.
        val frameBottom = if (insets.systemWindowInsetBottom < insets.stableInsetBottom) {
            insets.systemWindowInsetBottom
        } else {
            insets.systemWindowInsetBottom - insets.stableInsetBottom
        }
        // A repeat of the same nonzero height does nothing; zero always goes on.
        if (frameBottom == listener.lastInset && frameBottom != 0) return
        // 50 dp in pixels, rounded. Insets at or below this count as no keyboard.
        val minKeyboardHeight = Math.round(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, popup.activity.resources.displayMetrics) + 0.5f
        )
        val popupWindow = popup.popup
        if (frameBottom > minKeyboardHeight) {
            val width = CommonUtils.getScreenWidth() - insets.systemWindowInsetLeft - insets.systemWindowInsetRight
            val height = insets.systemWindowInsetBottom + popup.pendingFlags
            val x = insets.systemWindowInsetLeft
            // The popup's bottom edge sits on the screen's bottom: a screen 2000 high with height
            // 900 puts y at 1100.
            val y = CommonUtils.getScreenHeight() - height
            // hideDelay keeps the last height seen; a new height gets a 250 delay and an unchanged
            // one gets none.
            if (popup.hideDelay != frameBottom) {
                popup.hideDelay = frameBottom
                popup.showDelay = 250
            } else {
                popup.showDelay = 0
            }
            // keyboardOpen limits the open listener to one call per opening.
            if (!popup.keyboardOpen) {
                popup.keyboardOpen = true
                popup.onSoftKeyboardOpenListener?.onKeyboardOpen(frameBottom)
            }
            if (popup.skipShow) {
                popup.scheduleShow()
            }
            popupWindow.update(x, y, width, height)
            if (!popup.keyboardShown) {
                popup.keyboardShown = true
                popup.mOnPopupShownListener?.onEmojiPopupShown()
            }
        } else if (listener.lastInset > 0) {
            // ignoreInsets spares the popup one dismissal and is then cleared.
            popup.keyboardOpen = false
            popup.onSoftKeyboardCloseListener?.onKeyboardClose()
            if (popupWindow.isShowing && !popup.ignoreInsets) {
                popup.dismiss()
            }
            popup.ignoreInsets = false
        }
        listener.lastInset = frameBottom
    }
}

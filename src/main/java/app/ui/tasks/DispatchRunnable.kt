/*
 * Runnable that branches on type. Type 0 casts its three values to SessionManager, Context and
 * PerfSession and calls SessionManager.a. Any other type reads them as WindowInsets,
 * BottomPopup.InsetsListener and BottomPopup and repositions the popup against the soft keyboard.
 * That branch derives keyboard height from the bottom insets and acts only when the height changed
 * or is zero. It places the popup above a keyboard taller than 50dp, or handles a close. The
 * listener's lastInset carries the previous height between runs. The casts fail at run time if
 * type does not match the values passed.
 */
package app.ui.tasks

import android.content.Context
import android.util.TypedValue
import android.view.WindowInsets
import androidx.activity.result.a_2
import androidx.camera.core.b1_2
import app.cache.CommonUtils
import com.google.android.exoplayer2.offline.m_2
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.selrevik.video.fragment.home.PlayerDetailFragment
import com.selrevik.video.wigets.popup.BottomPopup

class DispatchRunnable(
    @JvmField val target: Any,
    @JvmField val context: Any,
    @JvmField val type: Int,
    @JvmField val payload: Any
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                SessionManager.a(target as SessionManager, context as Context, payload as PerfSession)
            }
            else -> {
                // Moves the popup along with the soft keyboard insets
                val insets = target as WindowInsets
                val listener = context as BottomPopup.InsetsListener
                val popup = payload as BottomPopup

                // A system bottom inset smaller than the stable one is taken as is; otherwise the
                // stable nav-bar part is removed, e.g. system 900 and stable 126 give a keyboard
                // height of 774.
                val frameBottom = if (insets.systemWindowInsetBottom < insets.stableInsetBottom) {
                    insets.systemWindowInsetBottom
                } else {
                    insets.systemWindowInsetBottom - insets.stableInsetBottom
                }

                // Zero always passes, so a closed keyboard is rechecked even when lastInset is
                // already zero.
                if (frameBottom != listener.lastInset || frameBottom == 0) {
                    // Unit 1 is dip: 50dp becomes pixels plus 0.5 before rounding, e.g. density 3
                    // gives 150.5, rounded to 151.
                    val minKeyboardHeight = Math.round(
                        TypedValue.applyDimension(
                            1,
                            50f,
                            popup.activity.resources.displayMetrics
                        ) + 0.5f
                    )

                    val popupWindow = popup.popup
                    if (frameBottom > minKeyboardHeight) {
                        // Width spans the screen minus side insets, and the window's bottom edge
                        // sits at screen bottom, e.g. screen height 2400, bottom inset 900 and
                        // pendingFlags 200 give height 1100 and y 1300.
                        val width =
                            CommonUtils.getScreenWidth() - insets.systemWindowInsetLeft - insets.systemWindowInsetRight
                        val height = insets.systemWindowInsetBottom + popup.pendingFlags
                        val x = insets.systemWindowInsetLeft
                        val y = CommonUtils.getScreenHeight() - height
                        val delay: Int

                        // hideDelay remembers the last keyboard height; a new height sets
                        // showDelay to 250, an unchanged one sets it to 0.
                        if (popup.hideDelay != frameBottom) {
                            popup.hideDelay = frameBottom
                            delay = 250
                            popup.showDelay = delay
                        } else {
                            popup.showDelay = 0
                        }

                        // keyboardOpen makes the open listener fire once per opening; the close
                        // branch clears it.
                        if (!popup.keyboardOpen) {
                            popup.keyboardOpen = true
                            popup.softKeyboardOpenListener?.let {
                                PlayerDetailFragment.refreshPopup((it as a_2).a as PlayerDetailFragment)
                            }
                        }

                        // scheduleShow runs before the window update whenever skipShow is set.
                        if (popup.skipShow) {
                            popup.scheduleShow()
                        }

                        popupWindow.update(x, y, width, height)

                        // shownListener fires only while keyboardShown is false; this code only
                        // ever sets the flag to true.
                        if (!popup.keyboardShown) {
                            popup.keyboardShown = true
                            popup.shownListener?.let {
                                PlayerDetailFragment.refreshPopup((it as b1_2).a as PlayerDetailFragment)
                            }
                        }
                    } else if (listener.lastInset > 0) {
                        // Reached when the height is at or under the 50dp threshold after a
                        // positive one, meaning the keyboard closed.
                        popup.keyboardOpen = false
                        popup.softKeyboardCloseListener?.let {
                            PlayerDetailFragment.refreshPopup((it as m_2).a as PlayerDetailFragment)
                        }
                        // ignoreInsets spares one close from dismissing the popup and is reset
                        // afterwards.
                        if (popupWindow.isShowing && !popup.ignoreInsets) {
                            popup.dismissPopup()
                        }
                        popup.ignoreInsets = false
                    }

                    // Saved on every handled change so the next identical inset is skipped by the
                    // check above.
                    listener.lastInset = frameBottom
                }
            }
        }
    }
}

/*
 * Shows toasts from any thread. A call made off the main looper is wrapped in a runnable and
 * posted to a Handler bound to the main looper; a call made on the main thread shows the toast at
 * once. Both plain-text and custom-view toasts follow this split.
 */
package com.selrevik.framework.util

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.StringRes
import framework.Framework

object ToastUtils {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Resolves the string through Framework.context, then takes the same thread path as showToast.
     */
    fun showToastRes(@StringRes resId: Int) = showToast(Framework.context.resources.getString(resId))

    fun showViewToast(view: View, gravity: Int, xOffset: Int, yOffset: Int, duration: Int) {
        // A thread without a looper gets null from myLooper, which also differs from the main
        // looper, so the toast is posted.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(GravityToastRunnable(view, gravity, xOffset, yOffset, duration))
        } else {
            val toast = MdxToast(Framework.context)
            toast.setGravity(gravity, xOffset, yOffset)
            toast.setView(view)
            toast.duration = duration
            toast.show()
        }
    }

    fun showToast(message: String) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(ToastRunnable(message))
        } else {
            MdxToast.makeText(Framework.context, 0, message).show()
        }
    }
}

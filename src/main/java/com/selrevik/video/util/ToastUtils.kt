/*
 * Shows centered custom toasts built from the toast_message layout, whose tv_msg view receives the
 * background and message. The boolean chooses long over short duration. The failure and success
 * helpers only pick a background, and the resource variants resolve the string through the
 * application context and always use the short duration.
 */
package com.selrevik.video.util

import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import com.selrevik.framework.util.CustomToast
import com.selrevik.video.olcs.R
import app.config.AppConfig

object ToastUtils {
    @JvmStatic
    fun showToast(
        @DrawableRes background: Int,
        message: String?,
        duration: Boolean
    ) {
        // Inflated from the application context with no parent, so each call builds a fresh view.
        val layout = View.inflate(AppConfig.context, R.layout.toast_message, null)
        val textView = layout.findViewById<TextView>(R.id.tv_msg)
        textView.setBackgroundResource(background)
        textView.text = message
        if (duration) {
            CustomToast.show(layout, Gravity.CENTER, 0, 0, Toast.LENGTH_LONG)
        } else {
            CustomToast.show(layout, Gravity.CENTER, 0, 0, Toast.LENGTH_SHORT)
        }
    }

    @JvmStatic
    fun showFailureToast(message: String, duration: Boolean) {
        showToast(R.drawable.toast_failure_bg, message, duration)
    }

    @JvmStatic
    fun showFailureToastRes(id: Int) {
        showFailureToast(AppConfig.context.getString(id), false)
    }

    @JvmStatic
    fun showSuccessToastRes(id: Int) {
        showToast(R.drawable.toast_succeed_bg, AppConfig.context.getString(id), false)
    }
}

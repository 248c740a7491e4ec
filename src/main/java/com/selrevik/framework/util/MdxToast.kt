package com.selrevik.framework.util

import android.content.Context
import android.widget.Toast

/** The app's toast: a plain [Toast], made with the message and duration in the app's order. */
class MdxToast(context: Context) : Toast(context) {
    companion object {
        fun makeText(context: Context, duration: Int, message: CharSequence): Toast =
            Toast.makeText(context, message, duration)
    }
}

package com.selrevik.framework.util

import android.view.View
import android.widget.Toast

/** Shows a toast with a view of its own. */
object CustomToast {
    @Suppress("DEPRECATION")
    fun show(view: View, gravity: Int, xOffset: Int, yOffset: Int, duration: Int) {
        Toast(view.context).apply {
            this.view = view
            this.duration = duration
            setGravity(gravity, xOffset, yOffset)
        }.show()
    }
}

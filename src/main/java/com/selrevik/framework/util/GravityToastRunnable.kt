/*
 * Builds and shows an MdxToast with a custom view, gravity, offsets and duration using
 * Framework.context; ToastUtils posts it to the main thread.
 */
package com.selrevik.framework.util

import android.view.View
import framework.Framework

class GravityToastRunnable(val view: View, val gravity: Int, val xOffset: Int, val yOffset: Int, val duration: Int) : Runnable {

    override fun run() {
        val context = Framework.context
        val toast = MdxToast(context)
        toast.setGravity(gravity, xOffset, yOffset)
        toast.setView(view)
        toast.duration = duration
        toast.show()
    }
}

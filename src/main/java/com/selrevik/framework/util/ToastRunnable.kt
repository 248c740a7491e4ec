/*
 * Runnable that passes its message to MdxToast.makeText with the Framework context and shows the
 * result.
 */
package com.selrevik.framework.util

import framework.Framework

class ToastRunnable(
    private val message : String
) : Runnable {
    private val duration = 0

    override fun run() {
        MdxToast.makeText(Framework.contextGetter(), duration, message).run {
            show()
        }
    }
}

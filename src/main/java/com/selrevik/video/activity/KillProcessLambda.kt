/*
 * Kills the app's own process when built for a forced update, and does nothing otherwise.
 */
package com.selrevik.video.activity

import android.os.Process

class KillProcessLambda(
    private val isForcedUpdate: Boolean,
) : () -> Unit {
    override fun invoke() {
        if (isForcedUpdate) {
            Process.killProcess(Process.myPid())
        }
    }
}

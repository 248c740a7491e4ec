/*
 * When the update is forced, running the callback kills the app's own process; otherwise it does
 * nothing.
 */
package com.selrevik.video.activity

class DismissCallback(private val isForcedUpdate: Boolean) : Function0<Unit> {
    override fun invoke() {
        if (isForcedUpdate) {
            android.os.Process.killProcess(android.os.Process.myPid())
        }
    }
}

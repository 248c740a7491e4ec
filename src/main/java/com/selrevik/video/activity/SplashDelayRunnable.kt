/*
 * Runs the splash activity's loadSplashAndStart with the delay given at construction.
 */
package com.selrevik.video.activity

class SplashDelayRunnable(
    private val activity: SplashActivity,
    private val delay: Long,
) : Runnable {
    override fun run() {
        activity.run { loadSplashAndStart(delay) }
    }
}

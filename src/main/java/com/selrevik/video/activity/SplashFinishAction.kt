package com.selrevik.video.activity

/**
 * A function object that finishes the splash activity when invoked.
 */
class SplashFinishAction(private val activity: SplashActivity) : () -> Unit {
  override fun invoke() = activity.finish()
}

/*
 * Single-method callback that receives the trade code check outcome; it is annotated to run on the
 * main thread.
 */
package com.selrevik.video.activity

import androidx.annotation.MainThread

fun interface TradeCodeCheckCallback {
    @MainThread
    fun onResult(success: Boolean)
}

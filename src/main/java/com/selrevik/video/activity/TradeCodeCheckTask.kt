/*
 * One step of trade code polling. Once the clock passes expireAt, it logs and reports false to the
 * callback; otherwise it calls pollTradeCode again with the same activity, code, handler, deadline
 * and callback.
 */
package com.selrevik.video.activity

import android.os.Handler
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import com.selrevik.video.bean.parcel.TradeCode
import com.selrevik.video.bean.parcel.TradeCodeCheckResponse
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope

class TradeCodeCheckTask(
    private val expireAt: Long,
    private val scope: CoroutineScope,
    private val callback: TradeCodeCheckCallback?,
    private val response: TradeCodeCheckResponse,
    private val activity: FragmentActivity,
    private val tradeCode: TradeCode,
    private val handler: Handler
) : Runnable {
    override fun run() {
        // elapsedRealtime counts milliseconds since boot, so expireAt must be in seconds on that
        // clock. For example, 125000 ms gives 125, which ends polling when expireAt is 120.
        val current = SystemClock.elapsedRealtime() / 1000
        if (current > expireAt) {
            Log.w(scope::class.java.simpleName, "trade code check expired.")
            // With no callback, expiry is only logged.
            if (callback != null) {
                response.entity
                response.role
                callback.onResult(false)
            }
        } else {
            // Each retry keeps the same deadline.
            pollTradeCode(activity, tradeCode, handler, expireAt, callback)
        }
    }
}

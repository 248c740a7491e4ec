/*
 * Acts on a trade code check result: success skips the player view's head intro, and failure shows
 * a toast with the trade code check error string.
 */
package com.selrevik.video.activity

import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils

class TradeCodeResultHandler(
    private val success: Boolean,
    private val view: PlayerLogicView
) {
    suspend fun run() {
        if (success) {
            view.skipHeadIntro()
        } else {
            ToastUtils.showFailureToastRes(R.string.error_to_trade_code_check)
        }
    }
}

/*
 * Skips the player's head intro when trade code checking is enabled; otherwise shows a failure
 * toast.
 */
package com.selrevik.video.activity

import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils

internal fun handleTradeCodeCheck(
    enable: Boolean,
    logicView: PlayerLogicView,
) {
    if (enable) {
        logicView.skipHeadIntro()
    } else {
        ToastUtils.showFailureToastRes(R.string.error_to_trade_code_check)
    }
}

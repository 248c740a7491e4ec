/*
 * When enabled, enters fullscreen only if the player's current item is an ExchangeFragment; when
 * disabled, shows the trade-code failure toast.
 */
package com.selrevik.video.activity

import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils

internal fun handleTradeCodeTab(
    enable: Boolean,
    logicView: PlayerLogicView,
) {
    if (enable) {
        if (logicView.videoPlayer.currentItem() is ExchangeFragment) {
            logicView.enterFullscreen()
        }
    } else {
        ToastUtils.showFailureToastRes(R.string.error_to_trade_code_check)
    }
}

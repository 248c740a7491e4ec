/*
 * Starts the VIP purchase from a bridge call and shows the trade code check result as a success or
 * failure toast, through a callback that buyVip invokes with the outcome.
 */
package com.selrevik.video.fragment

import com.selrevik.video.activity.TradeCodeCheckCallback
import com.selrevik.video.activity.buyVip
import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils

internal fun WebViewFragment.buyVipFromBridge() {
    // requireActivity throws if the fragment is not attached.
    buyVip(requireActivity(), BuyVipToastCallback())
}

internal fun showTradeCodeToast(success: Boolean) {
    if (success) {
        ToastUtils.showSuccessToastRes(R.string.success_to_trade_code_check)
    } else {
        ToastUtils.showFailureToastRes(R.string.error_to_trade_code_check)
    }
}

/** Shows the trade code check result once buyVip's polling ends. */
internal class BuyVipToastCallback : TradeCodeCheckCallback {
    override fun onResult(success: Boolean) = showTradeCodeToast(success)
}

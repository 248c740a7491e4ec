/*
 * Shows a success or a failure toast for a trade code check, chosen by the given flag.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils

internal fun showTradeCodeResult(success: Boolean) = if (success) {
    ToastUtils.showSuccessToastRes(R.string.success_to_trade_code_check)
} else {
    ToastUtils.showFailureToastRes(R.string.error_to_trade_code_check)
}

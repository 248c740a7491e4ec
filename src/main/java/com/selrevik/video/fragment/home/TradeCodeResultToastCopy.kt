/*
 * Suspend lambda that shows a success or failure toast from a string resource, chosen by its
 * success flag. It ignores the scope it receives.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils
import kotlinx.coroutines.CoroutineScope

class TradeCodeResultToastCopy(private val success: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (success) {
            ToastUtils.showSuccessToastRes(R.string.success_to_trade_code_check)
        } else {
            ToastUtils.showFailureToastRes(R.string.error_to_trade_code_check)
        }
    }
}

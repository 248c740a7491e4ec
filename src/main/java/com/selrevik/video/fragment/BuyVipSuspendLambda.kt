package com.selrevik.video.fragment

import com.google.android.exoplayer2.offline.m_2
import com.selrevik.video.activity.buyVip
import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils

internal fun WebViewFragment.buyVipFromBridge() {
    buyVip(requireActivity(), m_2(this))
}

internal fun showTradeCodeToast(success: Boolean) {
    if (success) {
        ToastUtils.showSuccessToastRes(R.string.success_to_trade_code_check)
    } else {
        ToastUtils.showFailureToastRes(R.string.error_to_trade_code_check)
    }
}

/*
 * Runs once per submit result; the loading dialog closes first, then one toast shows.
 */
package com.selrevik.video.fragment.home

import androidx.navigation.fragment.findNavController
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils

/** How the wish's submit ended: a success leaves the page, a failure shows why. */
class WishSubmitResultHandler(private val wish: VideoWish) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // The result arrives untyped and must be a BaseResponse, or the cast throws.
        val response = value as BaseResponse
        // Dismissed before branching, so the dialog closes on failure as well as success.
        wish.loadingDialog.dismiss()
        if (response.isSucceed) {
            ToastUtils.showSuccessToastRes(R.string.wish_success)
            wish.findNavController().navigateUp()
        } else {
            val msg = response.msg
            // A null or empty server message falls back to the stock failure text.
            if (msg.isNullOrEmpty()) {
                ToastUtils.showFailureToastRes(R.string.wish_failed)
            } else {
                ToastUtils.showFailureToast(msg, false)
            }
        }
    }
}

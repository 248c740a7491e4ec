/*
 * Shows a share result: a failure toast with the share_failed text when success is false, else a
 * success toast from share_success.
 */
package com.selrevik.video.fragment

import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils
import app.config.AppConfig

object ShareResultToast {
    fun show(success: Boolean) {
        if (!success) {
            var message: String =
                AppConfig.context.getString(R.string.share_failed)
            ToastUtils.showFailureToast(message, false)
        } else {
            ToastUtils.showSuccessToastRes(R.string.share_success)
        }
    }
}

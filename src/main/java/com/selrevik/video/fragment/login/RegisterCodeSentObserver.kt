/*
 * Handles the result of a register-code request for an EmailRegisterSheetDialog. The loading
 * dialog is closed first whatever the outcome. Success shows a toast and starts the get-code
 * countdown, while failure and error show their own toasts.
 */
package com.selrevik.video.fragment.login

import api.response.ApiErrorResponse
import api.response.ApiFailureResponse
import api.response.ApiSuccessResponse
import api.response.Resource
import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils

class RegisterCodeSentObserver(private val dialog: EmailRegisterSheetDialog) : (Resource<*>) -> Unit {
    override fun invoke(codeResponse: Resource<*>) {
        dialog.loadingDialog.dismiss()
        when (codeResponse) {
            is ApiSuccessResponse -> {
                ToastUtils.showSuccessToastRes(R.string.login_vcode_send_succeed)
                // The field is set before the call because startCountdown tests the field, not its
                // argument, for zero.
                dialog.countdown = dialog.countdownSeconds
                dialog.startCountdown(dialog.countdown)
            }

            is ApiFailureResponse -> {
                ToastUtils.showFailureToast(codeResponse.message, false)
            }

            is ApiErrorResponse -> {
                ToastUtils.showFailureToastRes(R.string.fbk_failure)
            }
        }
    }
}

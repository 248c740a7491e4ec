/*
 * Handles the result of an email registration sent from EmailRegisterSheetDialog. It always
 * dismisses the sheet's loading dialog first, then shows a toast chosen by the result type, and
 * closes the sheet only on success.
 */
package com.selrevik.video.fragment.login

import api.response.ApiErrorResponse
import api.response.ApiFailureResponse
import api.response.ApiSuccessResponse
import api.response.Resource
import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils

class RegisterResultHandler(private val dialog: EmailRegisterSheetDialog) : (Resource<*>) -> Unit {
    override fun invoke(result: Resource<*>) {
        // Runs before the type check, so the loading indicator also closes for result types the
        // when ignores.
        dialog.loadingDialog.dismiss()
        when (result) {
            is ApiSuccessResponse<*> -> {
                ToastUtils.showSuccessToastRes(R.string.register_succeed)
                dialog.dismiss()
            }

            is ApiFailureResponse<*> -> {
                // A failure shows the server's own message, while an error shows a fixed string
                // resource.
                ToastUtils.showFailureToast(result.message, false)
            }

            is ApiErrorResponse<*> -> {
                ToastUtils.showFailureToastRes(R.string.fbk_failure)
            }

            else -> {}
        }
    }
}

package com.selrevik.video.activity

import androidx.lifecycle.Observer
import api.response.ApiErrorResponse
import api.response.ApiFailureResponse
import api.response.ApiSuccessResponse
import api.response.Resource
import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils

class FavoriteDestroyObserver(private val view: PlayerLogicView) : Observer<Any> {
    override fun onChanged(value: Any) {
        val resource = value as Resource<*>
        view.progressDialog.dismiss()
        when (resource) {
            is ApiSuccessResponse<*> -> {
                view.skipState.value = 0
                ToastUtils.showSuccessToastRes(R.string.play_cancel_star_succeed)
            }

            is ApiFailureResponse<*> -> ToastUtils.showFailureToast(resource.message, false)
            is ApiErrorResponse<*> -> ToastUtils.showFailureToastRes(R.string.play_cancel_star_failed)
        }
    }
}

/*
 * Handles the result of submitting feedback. It first hides the loading view, then on success
 * shows a toast and finishes the activity. A failure response logs its code and shows the returned
 * message, and an error response logs and shows a fixed failure text. In both of those cases the
 * activity stays open.
 */
package com.selrevik.video.activity

import android.view.View
import api.response.ApiErrorResponse
import api.response.ApiFailureResponse
import api.response.ApiSuccessResponse
import api.response.Resource
import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils
import com.tencent.mars.xlog.Log

class FeedbackResultHandler(
    private val activity: FeedbackActivity,
) : (Resource<*>) -> Unit {
    override fun invoke(it: Resource<*>) {
        activity.binding.dataLoading.root.visibility = View.GONE
        // A Resource of any other type matches no branch and only hides the loading view.
        when (it) {
            is ApiSuccessResponse<*> -> {
                ToastUtils.showSuccessToastRes(R.string.fbk_succeed)
                activity.finish()
            }
            is ApiFailureResponse<*> -> {
                Log.e(activity.logTag, "submit feedback failed: ${it.code}, ${it.message}")
                ToastUtils.showFailureToast(it.message, false)
            }
            is ApiErrorResponse<*> -> {
                Log.e(activity.logTag, "submit feedback failed: ${it.code}, ${it.message}")
                ToastUtils.showFailureToastRes(R.string.fbk_failure)
            }
        }
    }
}

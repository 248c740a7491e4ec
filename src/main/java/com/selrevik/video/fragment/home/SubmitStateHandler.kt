/*
 * Reacts to the result of the introduction's update request. Success disables the request button
 * and shows the response message in a success toast, while any other result re-enables the button.
 */
package com.selrevik.video.fragment.home

import api.response.ApiSuccessResponse
import api.response.Resource
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils

internal class SubmitStateHandler(private val introduction: EpisodeIntroduction) : (Resource<BaseResponse>) -> Unit {
    override fun invoke(resource: Resource<BaseResponse>) {
        if (resource is ApiSuccessResponse) {
            EpisodeIntroduction.binding(introduction).tvReqUpdate.isEnabled = false
            ToastUtils.showToast(R.drawable.toast_succeed_bg, resource.body.msg, false)
        } else {
            EpisodeIntroduction.binding(introduction).tvReqUpdate.isEnabled = true
        }
    }
}

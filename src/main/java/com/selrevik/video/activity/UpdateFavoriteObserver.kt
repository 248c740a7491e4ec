package com.selrevik.video.activity

import androidx.lifecycle.Observer
import api.response.ApiSuccessResponse
import api.response.Resource
import com.selrevik.video.bean.netapi.response.home.ShowFavoriteCheck

class UpdateFavoriteObserver(private val view: PlayerLogicView) : Observer<Any> {
    override fun onChanged(value: Any) {
        val resource = value as Resource<*>
        if (resource is ApiSuccessResponse<*>) {
            view.skipState.value =
                (resource.body as ShowFavoriteCheck).favorite
        }
    }
}

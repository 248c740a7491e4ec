package com.selrevik.video.bean.netapi.response.home

import com.selrevik.video.bean.netapi.BaseResponse

/** Whether a show is among the user's favourites: favorite is 1 when it is. */
class ShowFavoriteCheck : BaseResponse() {
    var favorite: Int = 0
}

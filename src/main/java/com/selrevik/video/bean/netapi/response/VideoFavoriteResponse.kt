package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Series

/** A page of the user's favourite shows. */
class VideoFavoriteResponse : BaseMoreResponse<Series>()

package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Series

/** Shows like the one playing. */
class PlayDetailRecommendResponse : BaseMoreResponse<Series>()

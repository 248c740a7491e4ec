package com.selrevik.video.bean.netapi.response.filter

import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Series

/** A page of the show library. */
class FilterListResponse : BaseMoreResponse<Series>()

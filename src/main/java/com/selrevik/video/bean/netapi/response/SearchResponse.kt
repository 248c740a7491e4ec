package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Series

/** A page of search results. */
class SearchResponse : BaseMoreResponse<Series>()

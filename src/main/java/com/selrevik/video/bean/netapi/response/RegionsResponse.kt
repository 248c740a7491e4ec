package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Continent

/** The continents and their regions. */
class RegionsResponse : BaseMoreResponse<Continent>()

package com.selrevik.video.bean.netapi.response.home

import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Channel

/** The home channels. */
class ChannelListResponse : BaseMoreResponse<Channel>()

package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.DailyTask

/** A page of the user's daily tasks. */
class DailyTaskListResponse : BaseMoreResponse<DailyTask>()

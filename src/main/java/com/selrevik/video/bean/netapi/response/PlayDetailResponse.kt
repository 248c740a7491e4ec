package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.bean.parcel.Series

/** A show with its episodes, the ads of its page and where the user left off. */
class PlayDetailResponse : BaseResponse() {
    var entity: Series? = null
    var commercials: List<Ad>? = null
    /** The player takes it as the number of ads that may be skipped. */
    var cntSortByHot: Int = 0
    var showPlayRecord: PlayRecord? = null
}

package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.bean.parcel.SearchHotWord

/** The trending searches, and the ads of the search page. */
class SearchHotResponse : BaseMoreResponse<SearchHotWord>() {
    var commercials: List<Ad>? = null
}

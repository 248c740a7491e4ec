package com.selrevik.video.bean.netapi.response.home

import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.bean.parcel.Banner
import com.selrevik.video.bean.parcel.JsonCreator
import com.selrevik.video.bean.parcel.JsonParcelable
import com.selrevik.video.bean.parcel.RecommendBlockItem

/** A page of a home channel: banners and ads on the first page, then blocks of rows. */
class RecommendResponse : BaseMoreResponse<RecommendResponse.Block>() {
    var banners: List<Banner>? = null
    var commercials: List<Ad>? = null

    class Block : JsonParcelable {
        var title: String? = null
        var rows: List<RecommendBlockItem> = emptyList()

        companion object {
            @JvmField
            val CREATOR = JsonCreator(Block::class.java)
        }
    }
}

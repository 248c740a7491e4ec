/*
 * Filter options that travel through a Parcel as JSON text: JsonParcelable writes every field,
 * BaseResponse's included, and JsonCreator rebuilds the object from that text.
 */
package com.selrevik.video.bean.netapi.response.filter

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.bean.parcel.FilterLang
import com.selrevik.video.bean.parcel.FilterRegion
import com.selrevik.video.bean.parcel.FilterShowType
import com.selrevik.video.bean.parcel.FilterYearRange
import com.selrevik.video.bean.parcel.JsonCreator
import com.selrevik.video.bean.parcel.JsonParcelable

/** Everything the show library can be filtered by; typesMap gives each channel's show types. */
class FilterConditionResponse : BaseResponse(), JsonParcelable {
    /**
     * The lists start empty, so when the answer omits one, callers get an empty list rather than
     * null.
     */
    var channels: List<Channel> = emptyList()
    var sorts: List<Sort> = emptyList()
    var regions: List<FilterRegion> = emptyList()
    var langs: List<FilterLang> = emptyList()
    var yearRanges: List<FilterYearRange> = emptyList()
    /**
     * Unlike the lists above, this is null when the answer omits it.
     */
    var typesMap: Map<Int, List<FilterShowType>>? = null

    class Sort(var id: Int = 0, var title: String = "")

    companion object {
        /**
         * Exposes CREATOR as a static field, where Parcelable lookup expects it.
         */
        @JvmField
        val CREATOR = JsonCreator(FilterConditionResponse::class.java)
    }
}

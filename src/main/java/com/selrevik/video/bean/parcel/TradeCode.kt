package com.selrevik.video.bean.parcel

/**
 * A purchase to pay: the page to pay it on, how many seconds the code stays valid, and its status
 * (1 once paid).
 */
data class TradeCode(
    var code_id: String? = null,
    var url: String? = null,
    var expire: Long = 0,
    var status: Int = 0,
) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(TradeCode::class.java)
    }
}

package com.selrevik.video.bean.parcel

import com.selrevik.video.bean.netapi.BaseResponse

/** A new purchase code. */
class TradeCodeResponse : BaseResponse() {
    var entity: TradeCode? = null

    /** A code that can be paid: the request succeeded and the code has an id and a page. */
    val isValid: Boolean
        get() = isSucceed && !entity?.code_id.isNullOrEmpty() && !entity?.url.isNullOrEmpty()
}

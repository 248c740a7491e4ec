package com.selrevik.video.bean.parcel

import com.selrevik.video.bean.netapi.BaseResponse

/** The state of a purchase code, and the user's VIP role once it is paid. */
class TradeCodeCheckResponse : BaseResponse() {
    var entity: TradeCode? = null
    var role: Role? = null
}

package com.selrevik.video.bean.netapi

/**
 * One page of a list. start is the server's cursor for the next page, valid while hasMore;
 * reqStart is the cursor that asked for this page, set by the paging source, not the server.
 */
open class BaseMoreResponse<T> : BaseResponse() {
    var list: List<T>? = null
    var start: String = ""
    var hasMore: Boolean = false
    @Transient
    var reqStart: String = ""
}

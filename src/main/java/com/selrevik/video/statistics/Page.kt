package com.selrevik.video.statistics

import android.os.Bundle

/** The screen a play was started from, with optional extra parameters for the statistics. */
class Page(val name: String, val attachment: Bundle? = null)

object PageName {
    const val COMMENT_DETAIL = "comment_detail"
    const val DETAIL_RECOMMEND = "detail_recommend"
    const val FILTER = "filter"
    const val MESSAGE_WISH = "message_wish"
    const val SEARCH = "search"
    const val USER_PAGE = "user_page"
}

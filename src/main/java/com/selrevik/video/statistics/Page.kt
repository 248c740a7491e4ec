package com.selrevik.video.statistics

import android.os.Bundle

/** The screen a show was opened from, with the extra values reported with it. */
class Page(val name: PageName, val attachment: Bundle? = null)

enum class PageName {
    HOME_RECOMMEND, FILTER, SEARCH, USER_PAGE, COMMENT_DETAIL, DETAIL_RECOMMEND, MESSAGE_WISH,
    HISTORY, FAVORITE
}

package com.selrevik.video.statistics

import android.os.Bundle

/** The page a video is opened from, reported with the play; [attachment] carries extra values. */
class Page(val name: PageName, val attachment: Bundle? = Bundle())

enum class PageName {
    COMMENT_DETAIL,
    DETAIL_RECOMMEND,
    FILTER,
    MESSAGE_WISH,
    SEARCH,
    USER_PAGE,
}

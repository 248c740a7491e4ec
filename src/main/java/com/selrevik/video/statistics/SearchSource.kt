package com.selrevik.video.statistics

/** How a search was started, reported with it. */
enum class SearchSource {
    SEARCH_BUTTON,
    INPUT,
    HISTORY,
    HOT_WORD,
    HINT,
    OUTSIDE,
}

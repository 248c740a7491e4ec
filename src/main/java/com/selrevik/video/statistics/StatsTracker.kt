package com.selrevik.video.statistics

import java.util.WeakHashMap

/**
 * Page views of panels that show and hide within a screen (the comment pages): a page is reported
 * when it shows, once until it has been hidden again.
 */
object StatsTracker {
    private val shownPages = WeakHashMap<Any, Boolean>()

    fun onPageShown(page: Any) {
        if (shownPages.put(page, true) == null) page.fireStatistics()
    }

    fun onPageHidden(page: Any) {
        shownPages.remove(page)
    }
}

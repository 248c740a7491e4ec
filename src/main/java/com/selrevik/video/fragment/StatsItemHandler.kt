/*
 * Turns each HomeState a home page receives into an analytics event carrying the page's params;
 * both page base classes share one report function.
 */
package com.selrevik.video.fragment

import com.selrevik.video.statistics.Analytics
import com.selrevik.video.viewmodel.home.HomeState

/** A full-screen player hides the page; the page shows again when the player leaves. */
private fun reportPageState(state: HomeState, params: HashMap<String, String>?) {
    // Portrait logs page_hidden and every other state logs page_shown; null params skip logging
    // entirely.
    if (params != null) Analytics.logEvent(if (state == HomeState.Portrait) "page_hidden" else "page_shown", params)
}

class StatsItemHandler(private val fragment: HomeStatisticsBaseFragment<*>) : suspend (HomeState) -> Unit {
    override suspend fun invoke(value: HomeState) = reportPageState(value, fragment.getStatisticsParams())
}

class ListStatsItemHandler(private val fragment: HomeStatisticsListFragment<*, *, *, *, *>) : suspend (HomeState) -> Unit {
    override suspend fun invoke(value: HomeState) = reportPageState(value, fragment.getStatisticsParams())
}

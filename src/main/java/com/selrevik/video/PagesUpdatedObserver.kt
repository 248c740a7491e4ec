package com.selrevik.video

/** New pages have arrived, so the pull-to-refresh indicator stops. */
class PagesUpdatedObserver(private val fragment: FSRefreshListBaseFragment<*, *, *, *, *>) : suspend (Unit) -> Unit {
    override suspend fun invoke(value: Unit) {
        fragment.refreshLayout?.isRefreshing = false
    }
}

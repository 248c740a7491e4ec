package com.selrevik.video

import androidx.paging.CombinedLoadStates

/** Shows the page state (loading, empty, error) that the latest load states call for. */
class LoadStateObserver(private val fragment: FSRefreshListBaseFragment<*, *, *, *, *>) : suspend (CombinedLoadStates) -> Unit {
    override suspend fun invoke(loadStates: CombinedLoadStates) = FSRefreshListBaseFragment.updateLoadStates(fragment, loadStates)
}

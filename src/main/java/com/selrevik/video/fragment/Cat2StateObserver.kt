/*
 * Reacts to a category id change by restarting a loop bound to the fragment's view lifecycle.
 * While the view is resumed, the loop reapplies the view model's conditions and rebuilds header
 * group 0 from the visible channels. The id is stored afterwards, so the next call compares
 * against it.
 */
package com.selrevik.video.fragment

import androidx.core.view.isGone
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.selrevik.video.viewmodel.filter.FilterViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class Cat2StateObserver(private val fragment: FilterFragment) : Function1<Int?, Unit> {
    private var job: Job? = null
    override fun invoke(catId: Int?) {
        if (fragment.viewModel.channelId != catId) {
            val state = Lifecycle.State.RESUMED
            if (state == Lifecycle.State.INITIALIZED || state == Lifecycle.State.DESTROYED) {
                throw IllegalArgumentException("minState must be between INITIALIZED and DESTROYED")
            }
            // Drops the previous loop so a repeated change never leaves two collectors running.
            job?.cancel()
            job = fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
                    // Null conditions skip only this pass; the loop tries again on the next
                    // resume.
                    val conditions = fragment.viewModel.conditions.value ?: return@repeatOnLifecycle
                    if (FilterFragment.applyConditions(fragment, conditions)) {
                        fragment.refreshLayout?.isRefreshing = true
                    }
                    fragment.filterHeader?.run {
                        if (itemViews.size > 0) {
                            itemViews[0]?.isGone = true
                        }
                        populateGroup(0, fragment.buildChannelHeaders(fragment.visibleChannels))
                    }
                }
            }
        }
        // The !! throws for a null catId, even when it matched channelId.
        fragment.viewModel.channelId = catId!!
    }
}

/*
 * Watches the paging adapter's load states together with the fragment's refresh and loading flags,
 * and after each combined result clears both flags and scrolls the list. Load states pass through
 * a scan over a LoadStateHolder, drop repeats, get combined, pass an error handler, and reach
 * RefreshStateEmitter through a wrapper.
 */
package com.selrevik.video

import android.os.Parcelable
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.paging.LoadStates
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.util.LoadStateHolder
import com.selrevik.video.util.LoadStateTransform
import com.selrevik.video.view.adapter.BasePagingAdapter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.scan

/**
 * Refresh status sensor
 *
 * Combines the merged load states with the fragment's refresh and loading flags
 * and resets both flags once a result arrives.
 *
 */
class RefreshStateCollector(
    private val fragment: FSRefreshListBaseFragment<*, *, *, *, *>
) {
    suspend fun collect() {
        // The holder supplies the scan's first states and is shared with the accumulating
        // transform.
        val holder = LoadStateHolder()
        // combine waits until all three flows have a value, then emits again whenever any one of
        // them emits.
        combine(
            fragment.pagingAdapter.loadStateFlow
                .scan(LoadStates(holder.refresh, holder.prepend, holder.append), LoadStateTransform(holder))
                .distinctUntilChangedBy(LoadStateMapper.instance),
            fragment.refreshState,
            fragment.loadingState,
            RefreshDebounceTransform()
        ).catch(RefreshErrorHandler())
            .collect(RefreshStateCollectorWrapper(RefreshStateEmitter(fragment), fragment))
    }

    class RefreshStateEmitter<T : Any>(
        private val fragment: FSRefreshListBaseFragment<*, *, *, *, *>
    ) : FlowCollector<Pair<T, Pair<Boolean, Boolean>>> {


        override suspend fun emit(value: Pair<T, Pair<Boolean, Boolean>>) {
            // Both flags are cleared before the scroll is chosen, so the choice reads the flags
            // carried in the value.
            fragment.refreshState.value = false
            fragment.loadingState.value = false
            if (value.second.first) {
                // Posting moves the scroll onto the view's message queue instead of running it
                // inside emit.
                fragment.recyclerView.post { ScrollToTopCollector(fragment).collect() }
            } else if (value.second.second) {
                fragment.recyclerView.post { ScrollToBottomJob(fragment)() }
            }
        }
    }
}

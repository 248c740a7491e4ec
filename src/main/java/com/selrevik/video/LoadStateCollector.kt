package com.selrevik.video

import android.os.Parcelable
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.view.adapter.BasePagingAdapter
import kotlinx.coroutines.flow.collectLatest

class LoadStateCollector(
    private val fragment: FSRefreshListBaseFragment<*, *, *, *, *>
) {
    /**
     * data source status
     *
     * Collects the latest load states of the paging adapter.
     *
     */
    suspend fun collect() {
        // collectLatest cancels an unfinished observer call when a newer load state arrives. This
        // suspends while the flow runs.
        fragment.pagingAdapter.loadStateFlow.collectLatest(LoadStateObserver(fragment))
    }
}

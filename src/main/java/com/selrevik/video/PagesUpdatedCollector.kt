/*
 * Hands each page-update signal from the fragment's paging adapter to a PagesUpdatedObserver built
 * around the same fragment, for as long as the caller's coroutine keeps collecting.
 */
package com.selrevik.video

import android.os.Parcelable
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.view.adapter.BasePagingAdapter
import kotlinx.coroutines.flow.collectLatest

class PagesUpdatedCollector(
    private val fragment: FSRefreshListBaseFragment<*, *, *, *, *>
) {
    /**
     * data source update
     *
     */
    suspend fun collect() {
        // collectLatest cancels any unfinished handling of an earlier update once a newer one
        // arrives.
        fragment.pagingAdapter.onPagesUpdatedFlow.collectLatest(PagesUpdatedObserver(fragment))
    }
}

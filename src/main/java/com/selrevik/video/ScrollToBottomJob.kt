package com.selrevik.video

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.view.adapter.BasePagingAdapter

// Scrolls the list to the adapter's item count while the fragment's view is still alive.
class ScrollToBottomJob(private val fragment: FSRefreshListBaseFragment<*, *, *, *, *>) {

    operator fun invoke() {
        // The guard keeps the scroll from touching the list once the fragment's view has been torn
        // down.
        if (!fragment.viewDestroyed)
            fragment.recyclerView.scrollToPosition(fragment.pagingAdapter.itemCount)
    }
}

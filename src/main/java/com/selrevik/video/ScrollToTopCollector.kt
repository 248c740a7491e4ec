package com.selrevik.video

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.view.adapter.BasePagingAdapter

/**
 * Scrolls the list back to the top unless the view has been destroyed.
 */
class ScrollToTopCollector(
    private val fragment: FSRefreshListBaseFragment<*, *, *, *, *>
) {
    fun collect() {
        // viewDestroyed is set in onBindingDestroy, so no scroll happens once the binding is torn
        // down.
        if (!fragment.viewDestroyed) {
            fragment.recyclerView.scrollToPosition(0)
        }
    }
}

package com.selrevik.video

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selrevik.video.view.adapter.BasePagingAdapter

/**
 * Base of the full screen list activities: once the content is set, the list is ready.
 */
abstract class FSRefreshListBaseActivity<T : Any, VH : RecyclerView.ViewHolder, P : BasePagingAdapter<T, VH>, VB : ViewDataBinding> :
    FSBaseActivity() {

    abstract val refreshLayout: SwipeRefreshLayout

    abstract fun onListReady()

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        onListReady()
    }
}

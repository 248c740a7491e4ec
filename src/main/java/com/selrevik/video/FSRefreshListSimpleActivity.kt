package com.selrevik.video

import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selrevik.video.olcs.R
import com.selrevik.video.view.PageLoadingView
import com.selrevik.video.view.adapter.BasePagingAdapter
import android.view.View

/**
 * Full screen list class
 * This class is mainly used to integrate simple lists; its views are looked up lazily from the window's decor view.
 *
 */
abstract class FSRefreshListSimpleActivity<T : Any, VH : RecyclerView.ViewHolder, P : BasePagingAdapter<T, VH>, VB : ViewDataBinding> :
    FSRefreshListBaseActivity<T, VH, P, VB>() {

    /**
     * Looked up in the decor view on first access and cached, so the layout must be set before
     * first use. A later layout change does not update it.
     */
    val recyclerView by lazy { window.decorView.findViewById<RecyclerView>(R.id.recycler_view) }
    /**
     * Final, so subclasses cannot supply another refresh layout. The layout must contain
     * R.id.refresh_layout.
     */
    final override val refreshLayout: SwipeRefreshLayout by lazy { window.decorView.findViewById<SwipeRefreshLayout>(R.id.refresh_layout) }

    val loadingView by lazy { window.decorView.findViewById<PageLoadingView>(R.id.loading_view) }

    val backView by lazy { window.decorView.findViewById<View>(R.id.iv_back) }

    val titleView by lazy { window.decorView.findViewById<TextView>(R.id.tv_title) }

    val defaultScrollHelper by lazy(ScrollHelperFactory.instance)


    /**
     * Views are resolved lazily, so nothing needs to be prepared here.
     *
     */
    final override fun onListReady() {
    }
}

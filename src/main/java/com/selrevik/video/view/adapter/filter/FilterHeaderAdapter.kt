/*
 * Makes one view, passed in by the caller, the list's only extra item. The same view instance is
 * reused, so only one holder can hold it at a time.
 */
package com.selrevik.video.view.adapter.filter

import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

/** Shows [header] as the list's first item, whatever the load state. */
class FilterHeaderAdapter(private val header: View) : LoadStateAdapter<FilterHeaderAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun displayLoadStateAsItem(loadState: LoadState) = true

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ViewHolder {
        (header.parent as? ViewGroup)?.removeView(header)
        // RecyclerView needs its own LayoutParams; the header fills the width and wraps its
        // height.
        header.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ViewHolder(header)
    }

    override fun onBindViewHolder(holder: ViewHolder, loadState: LoadState) {
    }
}

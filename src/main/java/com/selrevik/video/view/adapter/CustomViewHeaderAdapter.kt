/*
 * A LoadStateAdapter that always shows one item, inflated through data binding from layoutId, with
 * the binding kept on the holder typed as B. Binding does nothing, so the item shows whatever the
 * layout and the caller put there.
 */
package com.selrevik.video.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

/** A list header or footer of one layout, shown whatever the load state. */
open class CustomViewHeaderAdapter<B>(@LayoutRes private val layoutId: Int) :
    LoadStateAdapter<CustomViewHeaderAdapter.ViewHolder<B>>() {

    class ViewHolder<B>(val binding: B, root: View) : RecyclerView.ViewHolder(root)

    /**
     * Returning true for every state keeps the item in the list while loading, on error and when
     * idle.
     */
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean = true

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ViewHolder<B> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layoutId, parent, false)
        // The cast to B is unchecked. A B that is not the layout's binding class fails only where
        // the binding is used.
        return ViewHolder(binding as B, binding.root)
    }

    override fun onBindViewHolder(holder: ViewHolder<B>, loadState: LoadState) {}
}

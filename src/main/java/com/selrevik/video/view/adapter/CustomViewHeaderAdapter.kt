package com.selrevik.video.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

/** A list header inflated from [layoutId], shown whatever the load state; subclasses bind it. */
open class CustomViewHeaderAdapter<B : ViewDataBinding>(@LayoutRes private val layoutId: Int) :
    LoadStateAdapter<CustomViewHeaderAdapter.ViewHolder<B>>() {

    class ViewHolder<B : ViewDataBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

    override fun displayLoadStateAsItem(loadState: LoadState) = true

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ViewHolder<B> =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false))

    override fun onBindViewHolder(holder: ViewHolder<B>, loadState: LoadState) {
    }
}

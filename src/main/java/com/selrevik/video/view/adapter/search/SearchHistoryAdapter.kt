/*
 * Shows saved search strings as a recycler list. Rows are inflated with data binding in
 * onCreateViewHolder and filled in onBindViewHolder. Callers set onItemClick, onItemLongClick and
 * deleteMode, and each bind reads their current values. A change to any of them only shows on rows
 * that are bound again. The diff callback compares the strings for both identity and content.
 */
package com.selrevik.video.view.adapter.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.framework.util.StringUtils
import com.selrevik.video.databinding.ItemSearchHistoryBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.view.adapter.BaseListAdapter

class SearchHistoryAdapter : BaseListAdapter<String>(DiffCallback) {

    /**
     * Copied into each row's checked binding variable at bind time, so setting it alone does not
     * refresh rows already on screen.
     */
    var deleteMode: Boolean = false

    var onItemClick: ((String) -> Unit)? = null
    var onItemLongClick: ((String) -> Boolean)? = null

    override fun getItem(position: Int): String {
        return super.getItem(position) as String
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder inflates item_search_history through
        // DataBindingUtil, which ties an ItemSearchHistoryBinding to the item view.
        val binding = DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView) as ItemSearchHistoryBinding
        val item = getItem(position)
        binding.tvValue.text = item
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
        }
        binding.checked = deleteMode
        holder.itemView.setOnLongClickListener {
            // With no long-click handler set this returns false, so the long click is reported as
            // not consumed.
            onItemLongClick?.invoke(item) ?: false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val dataBinding: ItemSearchHistoryBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.item_search_history, parent, false
        )
        return ViewHolder(dataBinding.root)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {

        val DiffCallback = object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
                return StringUtils.isEqual(oldItem, newItem)
            }

            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
                return StringUtils.isEqual(oldItem, newItem)
            }
        }
    }

}

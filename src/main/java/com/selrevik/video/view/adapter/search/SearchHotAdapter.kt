/*
 * Lists trending search words, each with a 1-based rank badge whose rounded background takes the
 * word's own color. cornerRadius is computed once per adapter from 2 dp through the app-wide
 * context. Every bind then builds a new ShapeDrawable from that radius. Rows are inflated with
 * data binding, and each bind finds the binding again from the item view. A click passes the bound
 * word to onItemClick.
 */
package com.selrevik.video.view.adapter.search

import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.framework.util.DisplayUtils
import com.selrevik.framework.util.StringUtils
import com.selrevik.video.bean.parcel.SearchHotWord
import com.selrevik.video.databinding.ItemSearchHotBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.view.adapter.BaseListAdapter
import framework.Framework

class SearchHotAdapter : BaseListAdapter<SearchHotWord>(DiffCallback) {

    /**
     * Computed when the adapter is constructed, so Framework.contextGetter must already return a
     * context at that point.
     */
    val cornerRadius = DisplayUtils.dpToPx(Framework.contextGetter(), 2)

    var onItemClick: ((SearchHotWord) -> Unit)? = null

    override fun getItem(position: Int): SearchHotWord {
        return super.getItem(position) as SearchHotWord
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView) as ItemSearchHotBinding
        val item = getItem(position)
        binding.tvValue.text = item.keyword
        // The rank comes from the adapter position plus one, so the first row shows 1 whatever the
        // word's own fields hold.
        binding.tvIndex.text = (position + 1).toString()

        // RoundRectShape takes eight radii, an x and y pair for each of the four corners, so every
        // corner gets the same radius. The two nulls mean there is no inner cut-out.
        binding.tvIndex.background = ShapeDrawable(
            RoundRectShape(
                floatArrayOf(
                    cornerRadius.toFloat(), cornerRadius.toFloat(),
                    cornerRadius.toFloat(), cornerRadius.toFloat(),
                    cornerRadius.toFloat(), cornerRadius.toFloat(),
                    cornerRadius.toFloat(), cornerRadius.toFloat()
                ), null, null
            )
        ).apply {
            // the word's own color if it has one, else the default filter background
            paint.color = binding.tvIndex.let {
                val default = it.context.resources.getColor(R.color.filter_bg_color)
                // A null or empty color falls back to default. Any other string goes to
                // Color.parseColor, which throws an IllegalArgumentException on text it cannot
                // parse.
                item.color?.takeIf { color -> color.isNotEmpty() }?.let { color ->
                    Color.parseColor(color)
                } ?: default
            }
        }

        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val dataBinding: ItemSearchHotBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.item_search_hot, parent, false
        )
        return ViewHolder(dataBinding.root)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        val DiffCallback = object : DiffUtil.ItemCallback<SearchHotWord>() {
            override fun areItemsTheSame(oldItem: SearchHotWord, newItem: SearchHotWord): Boolean {
                return StringUtils.isEqual(oldItem, newItem)
            }

            override fun areContentsTheSame(oldItem: SearchHotWord, newItem: SearchHotWord): Boolean {
                return StringUtils.isEqual(oldItem, newItem)
            }
        }
    }


}

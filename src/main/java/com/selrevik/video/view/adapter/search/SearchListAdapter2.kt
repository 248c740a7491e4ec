/*
 * Shows search results in a list that can switch into multi-select. Each row's checkbox takes its
 * visibility and checked state from selectMode and selectedPositions, inherited from
 * MultipleSelectAdapter. On bind, the checkbox and container clicks are wired before the series is
 * read, so they are set even when the item is null. Both overrides are final, so subclasses supply
 * only the diff callback and may extend SearchItemView.
 */
package com.selrevik.video.view.adapter.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.framework.util.DisplayUtils
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ItemSearchBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.view.adapter.MultipleHolderClickListener
import com.selrevik.video.view.adapter.MultipleSelectAdapter
import app.cache.CommonUtils
import app.image.loadUrlResized

open class SearchListAdapter2(diffCallback: DiffUtil.ItemCallback<Series>) :
    MultipleSelectAdapter<Series, RecyclerView.ViewHolder>(diffCallback) {

    final override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(group.context)
        val dataBinding: ViewDataBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.item_search, group, false
        )
        return SearchItemView(dataBinding.root)
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as SearchItemView
        holder.checkBox.visibility = if (selectMode) View.VISIBLE else View.GONE
        // Selection is kept by position, so after the list changes it follows the index rather
        // than the series.
        holder.checkBox.isChecked = selectedPositions.contains(position)

        val series = getItem(position)

        // Each bind creates a new MultipleHolderClickListener holding this holder and position.
        holder.checkBox.setOnClickListener(MultipleHolderClickListener(holder, position))
        holder.container.setOnClickListener {
            series?.let { clickListener?.onItemClick(it) }
        }
        // A null item ends the bind here, after the click wiring above.
        val item = getItem(position) as Series? ?: return

        val binding = DataBindingUtil.getBinding<ViewDataBinding>(holder.rootView) as ItemSearchBinding? ?: return
        item.showImg?.let {
            binding.includeSmallVerticalImage2.ivCover.loadUrlResized(
                it,
                500,
                700,
                CommonUtils.getScreenWidth() / 4,
                DisplayUtils.dpToPxByDensity(120)
            )
        }

        binding.includeSmallVerticalImage2.tvTitle.text = item.showTitle
        // The second line shows showDesc rather than actors, and the episode label is not touched
        // in this adapter.
        binding.includeSmallVerticalImage2.tvDesc1.text = item.showDesc

    }

    open inner class SearchItemView(val rootView: View) : MultipleHolder(rootView)

}

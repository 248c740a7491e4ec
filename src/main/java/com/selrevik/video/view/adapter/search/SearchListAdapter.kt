/*
 * Binds search result Series into rows of a paging list, where a position can hold null while its
 * page is not loaded yet. Each loaded row shows a cover sized to a quarter of the screen width and
 * 120 dp high. It also shows the title, the actors and an episode label that is hidden when empty.
 * A click passes the Series to onItemClick. DiffCallback matches rows by showIdCode and compares
 * the displayed fields for content.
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
import com.selrevik.framework.util.StringUtils
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ItemSearchBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.view.adapter.BasePagingAdapter
import app.cache.CommonUtils
import app.image.loadUrlResized

class SearchListAdapter : BasePagingAdapter<Series, RecyclerView.ViewHolder>(DiffCallback) {

    var onItemClick: ((Series) -> Unit)? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns this nested ViewHolder.
        val itemHolder = holder as ViewHolder
        // A null placeholder clears the row, so a recycled row does not keep what it showed before.
        val item = getItem(position) as Series?

        val binding = DataBindingUtil.getBinding<ViewDataBinding>(itemHolder.itemView) as? ItemSearchBinding ?: return
        if (item == null) {
            binding.includeSmallVerticalImage2.ivCover.controller = null
            binding.includeSmallVerticalImage2.tvTitle.text = ""
            binding.includeSmallVerticalImage2.tvDesc1.text = ""
            binding.includeSmallVerticalImage2.tvBottomRight.visibility = View.GONE
            // Removing the listener means a tap on a placeholder row reports nothing to
            // onItemClick.
            binding.root.setOnClickListener(null)
            return
        }
        item.showImg?.let {
            val layoutParams = binding.includeSmallVerticalImage2.ivCover
            // The last two arguments size the request to the cell. For example, on a 1080 px wide
            // screen the width is 1080 / 4 = 270 px, and the height is 120 dp converted by
            // density.
            layoutParams.loadUrlResized(
                it,
                500,
                700,
                CommonUtils.getScreenWidth() / 4,
                DisplayUtils.dpToPxByDensity(120)
            )
        }

        binding.includeSmallVerticalImage2.tvTitle.text = item.showTitle
        binding.includeSmallVerticalImage2.tvDesc1.text  = item.actors
        // The label's visibility is set on both branches, so a recycled row does not keep the
        // label state of the series it showed before.
        if (StringUtils.isNotEmpty(item.episodesTxt)) {
            binding.includeSmallVerticalImage2.tvBottomRight.visibility = View.VISIBLE
            binding.includeSmallVerticalImage2.tvBottomRight.text = item.episodesTxt
        } else {
            binding.includeSmallVerticalImage2.tvBottomRight.visibility = View.GONE
        }
        // The lambda captures this bind's item, so a tap reports the series the row was last bound
        // to.
        binding.root.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val dataBinding: ItemSearchBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.item_search, parent, false
        )
        return ViewHolder(dataBinding.root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        val DiffCallback = object : DiffUtil.ItemCallback<Series>() {
            // Series are identified only by showIdCode. Changes to the shown fields are treated
            // as a content change, so the row is rebound for them.
            override fun areItemsTheSame(oldItem: Series, newItem: Series): Boolean {
                return StringUtils.isEqual(oldItem.showIdCode, newItem.showIdCode)
            }

            override fun areContentsTheSame(oldItem: Series, newItem: Series): Boolean {
                // showDesc is part of the comparison too, so a change to it alone also counts as
                // changed content.
                return StringUtils.isEqual(oldItem.showIdCode, newItem.showIdCode) &&
                    oldItem.showTitle == newItem.showTitle &&
                    oldItem.showImg == newItem.showImg &&
                    oldItem.actors == newItem.actors &&
                    oldItem.episodesTxt == newItem.episodesTxt &&
                    oldItem.showDesc == newItem.showDesc
            }
        }
    }


}

/*
 * Shows wish items in a paging list with two row layouts chosen by each item's WishType. Separator
 * rows use the split layout and bind nothing. Every other type uses the wish layout, which fills
 * in title and content and attaches a WishItemClickListener. That listener looks the item up again
 * when the row is tapped and passes it to itemClickListener.
 */
package com.selrevik.video.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.bean.parcel.WishItem
import com.selrevik.video.bean.parcel.WishType
import com.selrevik.video.databinding.ItemProfileSplitBinding
import com.selrevik.video.databinding.ItemWishBinding
import com.selrevik.video.olcs.R

class WishAdapter : BasePagingAdapter<WishItem, WishAdapter.ViewHolder>(WishItem.diffCallback) {

    class ViewHolder(
        val binding: ViewDataBinding
    ) : RecyclerView.ViewHolder(binding.root)

    var itemClickListener: ((WishItem, Int) -> Any?)? = null

    override fun getItemViewType(position: Int): Int {
        val item = peek(position)
        // A null item from peek is drawn as a separator.
        return item?.type?.ordinal ?: WishType.SPLIT.ordinal
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // Any view type other than SPLIT gets the wish layout.
        val binding = if (viewType == WishType.SPLIT.ordinal)
            DataBindingUtil.inflate<ItemProfileSplitBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_profile_split,
                parent,
                false
            )
        else
            DataBindingUtil.inflate<ItemWishBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_wish,
                parent,
                false
            )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder) {
            // Separator rows have no data to bind, so binding stops before the ItemWishBinding
            // cast, which would fail for them.
            if (getItemViewType(position) == WishType.SPLIT.ordinal) return
            val bt = binding as ItemWishBinding
            // The !! throws if no item is loaded at this position.
            val item = getItem(position)!!
            // The listener keeps the bound position and reads the item again on click, so it sees
            // whatever is at that position when the row is tapped.
            bt.rootLayout.setOnClickListener(WishItemClickListener(this@WishAdapter, position))
            // A null content falls back to the item's hint text.
            bt.tvContent.text = item.content ?: item.hint
            bt.tvText.text = item.title
        }
    }
}

package com.selrevik.video.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.bean.parcel.ProfileItem
import com.selrevik.video.bean.parcel.UiType
import com.selrevik.video.databinding.ItemProfileGridBinding
import com.selrevik.video.olcs.R

// Diffs on the main thread: the profile grid is re-submitted in quick bursts, and a diff cancelled
// mid-way on a worker leaves the adapter's count behind its list (IndexOutOfBounds in peek).
class ProfileAdapter : BasePagingAdapter<ProfileItem, RecyclerView.ViewHolder>(ProfileItem.diffCallback, kotlinx.coroutines.Dispatchers.Main) {
    var onItemClick: ((item: ProfileItem, position: Int) -> Unit)? = null

    // The view model sets dot on the same item instances it lists again, which paging's diff takes as unchanged: rebind every row.
    init { addOnPagesUpdatedListener { notifyItemRangeChanged(0, itemCount) } }

    /**
     * A placeholder (peek returns null without triggering a load) is given the BLOCK_NORMAL type,
     * so it inflates the grid layout and is bound as a grid cell.
     */
    override fun getItemViewType(position: Int) =
        peek(position)?.uiType?.ordinal ?: UiType.BLOCK_NORMAL.ordinal

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    val spanCount = 1

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding =
            if (viewType == UiType.BLOCK_SPLIT.ordinal)
                DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_profile_split,
                    parent,
                    false
                )
            else
                DataBindingUtil.inflate<ItemProfileGridBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_profile_grid,
                    parent,
                    false
                )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        // Split rows are inflated as a plain ViewDataBinding and get no data, so they must skip
        // the ItemProfileGridBinding cast.
        if (getItemViewType(position) != UiType.BLOCK_SPLIT.ordinal) {
            val binding = holder.binding as ItemProfileGridBinding
            val item = getItem(position) as ProfileItem
            binding.setProfileItem(item)
            binding.clRoot.setOnClickListener(MessageProfileClickListener(this, item, position, 1))

            // Rounded corners depend on the item's place in a three-column grid
            binding.clRoot.background = binding.clRoot.resources.getDrawable(
                when {
                    // The branch order matters: with three items, position 2 is also the last one,
                    // so it gets bottom-right before the top-right check is reached.
                    position == 0 -> R.drawable.profile_item_top_left_corner_bg
                    // With 7 items, position 6 (last, column 0) gets the bottom corner and
                    // position 5 (column 2, one row above a partial row) gets bottom-right.
                    position == itemCount - 1 || position % 3 == 2 && position / 3 < itemCount / 3 && position + 3 > itemCount - spanCount -> {
                        if (position % 3 == 0) {
                            R.drawable.profile_item_bottom_corner_bg
                        } else {
                            R.drawable.profile_item_bottom_right_corner_bg
                        }
                    }
                    position == 2 -> R.drawable.profile_item_top_right_corner_bg
                    // This is column 0 of the last row, (itemCount - 1) / 3. With 8 items, position 6 gets
                    // bottom-left.
                    position / 3 * 3 == position && position / 3 == (itemCount - 1) / 3 -> R.drawable.profile_item_bottom_left_corner_bg
                    else -> R.drawable.profile_item_bg
                }
            )
            binding.ivIcon.setImageDrawable(binding.clRoot.context.getDrawable(item.icon))
            binding.tvDot.visibility = if (item.dot > 0) View.VISIBLE else View.GONE
        }
    }

}

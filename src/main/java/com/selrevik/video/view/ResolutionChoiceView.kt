/*
 * A RecyclerView listing resolution choices, each bound to a PlayInfo. Clicks only report the item
 * to the listener. The highlighted choice changes only when setCurrent stores it on the Adapter
 * and rebinds every row.
 */
package com.selrevik.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.framework.util.setVisible
import com.selrevik.video.bean.parcel.PlayInfo
import com.selrevik.video.databinding.ItemResolutionChoiceBinding

class ResolutionChoiceView : RecyclerView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    fun setCurrent(current: PlayInfo) {
        // Does nothing without an adapter, and requires the adapter to be this file's Adapter or
        // the cast fails.
        adapter?.let {
            (it as Adapter).selected = current
            it.notifyItemRangeChanged(0, it.itemCount)
        }
    }

    class Adapter(
        val choices: List<PlayInfo>,
        val listener: OnResolutionSelectedListener?
    ) : RecyclerView.Adapter<ItemView>() {

        var selected: PlayInfo? = null

        override fun getItemCount() = choices.size

        override fun onBindViewHolder(holder: ItemView, position: Int) {
            val binding = holder.binding
            val item = choices[position]
            binding.choice.text = item.resolutionName

            binding.root.setOnClickListener {
                // A null listener makes the click a no-op.
                listener?.onSelect(item)
            }

            // Both resolutionInt and a non-null, equal resolutionName must match, so two choices
            // sharing 1080 but named differently are not both activated.
            binding.choice.isActivated =
                (selected?.resolutionInt == item.resolutionInt && selected?.resolutionName?.equals(item.resolutionName) == true)

            // Rows are recycled, so the badge is set for both outcomes; it shows when vip is 1.
            binding.ivVip.setVisible(item.vip == 1, true);
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemView {
            return ItemView(
                ItemResolutionChoiceBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    interface OnResolutionSelectedListener {
        fun onSelect(clarity: PlayInfo)
    }

    class ItemView(val binding: ItemResolutionChoiceBinding) : ViewHolder(binding.root)
}

/*
 * A generic RecyclerView of VideoChoice items, each rendered from text() with an optional icon
 * from drawable(). Selection is held by the Adapter and set only through setCurrent, which rebinds
 * every row. Clicks are just passed to the listener.
 */
package com.selrevik.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.framework.util.setVisible
import com.selrevik.video.bean.parcel.VideoChoice
import com.selrevik.video.databinding.ItemVideoChoiceBinding

class VideoListView<T : VideoChoice> : RecyclerView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    fun setCurrent(current: T) {
        // The unchecked cast assumes the attached adapter is this Adapter; with no adapter the
        // call is ignored.
        adapter?.let {
            (it as Adapter<T>).selected = current
            it.notifyItemRangeChanged(0, it.itemCount)
        }
    }

    class Adapter<T : VideoChoice>(
        val choices: List<T>,
        val listener: OnVideoSelectedListener<T>?
    ) : RecyclerView.Adapter<ItemView>() {

        /**
         * Null means no row is highlighted.
         */
        var selected: T? = null

        override fun getItemCount(): Int = choices.size

        override fun onBindViewHolder(holder: ItemView, position: Int) {
            val binding = holder.binding
            val item = choices[position]
            binding.choice.text = item.text()

            binding.root.setOnClickListener {
                listener?.onSelect(item)
            }

            // Matching uses equals on the choice; the selected row is activated and scaled to 1.2
            // times.
            binding.choice.isActivated = selected != null && selected == item
            if (selected != null && selected == item) {
                binding.root.scaleX = 1.2f
                binding.root.scaleY = 1.2f
            } else {
                // Held rows are reused, so the scale must be reset for unselected items.
                binding.root.scaleX = 1f
                binding.root.scaleY = 1f
            }

            val extraIcon = item.drawable()
            // drawable() is a resource id; zero or below hides the icon.
            if (extraIcon > 0) {
                binding.ivVip.setVisible(true, true)
                binding.ivVip.setImageDrawable(
                    binding.root.context.resources.getDrawable(item.drawable())
                )
            } else {
                binding.ivVip.setVisible(false, true)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemView {
            return ItemView(
                ItemVideoChoiceBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * As a fun interface, the listener can be given as a Kotlin lambda.
     */
    fun interface OnVideoSelectedListener<T : VideoChoice> {
        fun onSelect(choice: T)
    }

    class ItemView(val binding: ItemVideoChoiceBinding) : ViewHolder(binding.root)
}

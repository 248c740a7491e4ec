/*
 * The constructor inflates the layout, wires the title, the list, the sort button and the
 * quick-locate button, and submits the items to the inner SelectAdapter. The DeferredViewTask with
 * code 1 runs once that list has been applied. Each bound row gets a BottomSelectItemClickListener
 * with its item and that item's index in items. Here sortDescending only picks the sort label, and
 * updateSortText must be called after it changes. scrollToSelected posts a BottomSelectScrollTask
 * for selectedPosition, so it runs after the pending layout.
 */
package com.selrevik.video.view.dialog

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selrevik.video.activity.detail.DialogClickListener
import com.selrevik.video.databinding.DialogSelectListBinding
import com.selrevik.video.databinding.ItemDialogSelectBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.view.DeferredViewTask
import com.selrevik.video.view.adapter.AdapterActionClickListener

/**
 * Bottom sheet listing [items] under [title]; [selectedItem] is shown bold, [label] gives each
 * item's text and a tap on another item reports it to [listener] and closes the sheet.
 */
@Suppress("UNCHECKED_CAST")
class BottomSelectDialog(
    context: Context,
    title: String,
    items: List<*>?,
    val selectedItem: Any?,
    label: (Nothing) -> CharSequence,
    listener: OnItemSelectListener<*>?,
) : BottomSheetDialog(context) {

    fun interface OnItemSelectListener<T> {
        fun onItemSelect(pos: Int, data: T)
    }

    /**
     * The casts erase the types of the listener and the label. label gets each item as it is, so
     * it must accept the list's element type.
     */
    val listener = listener as OnItemSelectListener<Any?>?
    private val label = label as (Any?) -> CharSequence
    /**
     * A null list becomes an empty one.
     */
    var items: List<Any?> = items.orEmpty()

    /** 0 keeps the given order, 1 shows it reversed. */
    var sortDescending = 0

    val binding: DialogSelectListBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_select_list, null, false)
    private val adapter = SelectAdapter()

    init {
        setContentView(binding.root)
        binding.tvTitle.text = title
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // Sort clicks go to AdapterActionClickListener with code 3, this dialog and the adapter.
        // Quick-locate clicks go to DialogClickListener with code 5.
        binding.ivSort.setOnClickListener(AdapterActionClickListener(3, this, adapter))
        binding.tvQuickLocate.setOnClickListener(DialogClickListener(this, 5))
        updateSortText()
        adapter.submitList(this.items, DeferredViewTask(this, 1))
    }

    /**
     * An item missing from the list gives -1, raised to 0, so the first row is used. Example: with
     * "B" selected in [A, B, C] this gives 1.
     */
    val selectedPosition: Int get() = items.indexOf(selectedItem).coerceAtLeast(0)

    fun updateSortText() {
        binding.tvSortText.setText(if (sortDescending == 0) R.string.sort_positive else R.string.sort_reverse)
    }

    fun scrollToSelected() {
        binding.recyclerView.post(BottomSelectScrollTask(this, binding.recyclerView, selectedPosition))
    }

    inner class SelectAdapter : ListAdapter<Any?, RecyclerView.ViewHolder>(SameItem) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val item = DataBindingUtil.inflate<ItemDialogSelectBinding>(
                LayoutInflater.from(parent.context), R.layout.item_dialog_select, parent, false
            )
            return object : RecyclerView.ViewHolder(item.root) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItem(position)
            val itemBinding = DataBindingUtil.getBinding<ItemDialogSelectBinding>(holder.itemView)!!
            // The bold row is chosen by equals, not by identity.
            val selected = item == selectedItem
            itemBinding.textView.text = label(item)
            itemBinding.setSelected(selected)
            itemBinding.textView.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
            // indexOf returns the first equal item, so duplicate items all report the index of the
            // first one.
            holder.itemView.setOnClickListener(BottomSelectItemClickListener(this@BottomSelectDialog, item, items.indexOf(item)))
        }
    }

    private object SameItem : DiffUtil.ItemCallback<Any?>() {
        /**
         * Items are matched by equals, so an item whose equals result changes is treated as
         * removed and then added.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem

        @android.annotation.SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }

    companion object {
        /** Side padding added to a label's width before it is measured in grid cells (px). */
        val SPACING_LARGE: Float = 32 * Resources.getSystem().displayMetrics.density

        /** Width of one cell of the 4-column episode grids (px). */
        val ITEM_WIDTH: Float = Resources.getSystem().displayMetrics.widthPixels / 4f
    }
}

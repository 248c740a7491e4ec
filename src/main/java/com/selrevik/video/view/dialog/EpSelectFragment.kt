/*
 * Shows one group's episodes in a four-column grid where each cell's width follows its label,
 * highlights the episode the shared PlayerViewModel is playing, and starts playback of a tapped
 * episode. The group and list come from saved state or arguments in onCreate and are saved again
 * in onSaveInstanceState. The group's episode flag decides whether the list is submitted reversed,
 * and the span lookup and both scroll paths mirror positions to match. A change of playing episode
 * redraws both the new row and the previously bold row, and offline skip events scroll to the
 * playing episode.
 */
package com.selrevik.video.view.dialog

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.framework.util.DisplayUtils
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.databinding.DialogSelectListviewBinding
import com.selrevik.video.databinding.ItemDialogSelectBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.view.adapter.BaseListAdapter
import com.selrevik.video.viewmodel.PlayerViewModel
import kotlinx.coroutines.flow.collectLatest

class EpSelectFragment : Fragment() {
    private lateinit var binding: DialogSelectListviewBinding
    val viewModel: PlayerViewModel by activityViewModels()
    /**
     * Key passed to getEpisodeFlag, so it picks which ordering flag this list follows.
     */
    private var group = 0
    private lateinit var items: ArrayList<Episode>
    /**
     * Set during binding to the row drawn as playing, so the next playing change can redraw that
     * row without its highlight.
     */
    private var selectedEpisode: Episode? = null

    /**
     * Becomes true after the first submitted list has scrolled to the playing episode, so later
     * order flips keep the user's scroll position.
     */
    var pendingScroll = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is read before arguments, so a recreated fragment keeps the group and list
        // it last saved.
        group = savedInstanceState?.getInt("group") ?: arguments?.getInt("group") ?: 0
        items = savedInstanceState?.getParcelableArrayList("list")
            ?: arguments?.getParcelableArrayList("list")
            ?: arrayListOf()
    }

    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var measureText: TextPaint

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogSelectListviewBinding.inflate(inflater, container, false)
        measureText = TextPaint().apply {
            textSize = DisplayUtils.spToPx(requireContext(), 14).toFloat()
        }
        gridLayoutManager = GridLayoutManager(context, 4).apply {
            // Each item spans as many columns as its label needs; labels wider than half a row take the whole row
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The adapter may show items newest first, so the position is mirrored then.
                    val item = items[if (viewModel.getEpisodeFlag(group).value == true) items.size - position - 1 else position]
                    val needSize =
                        measureText.measureText(item.displayName) + BottomSelectDialog.SPACING_LARGE
                    val size = needSize / BottomSelectDialog.ITEM_WIDTH
                    // With spanCount 4: a ratio of 1.3 gives 2 columns, exactly 2.0 gives 2
                    // instead of 3, and 2.5 takes the whole row of 4.
                    if (size > spanCount / 2f) {
                        return spanCount
                    }
                    if (size == spanCount / 2f) {
                        return spanCount / 2
                    }
                    return size.toInt() + 1
                }
            }
        }
        val adapter = SelectAdapter(Episode.diffCallback)
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = adapter

        // notifyItemChanged only schedules a rebind, so selectedEpisode still holds the old row
        // here and both rows get redrawn.
        viewModel.playEpisodeLiveData.observe(viewLifecycleOwner) { item ->
            item?.run {
                val index = adapter.currentList.indexOf(this)
                if (index >= 0) {
                    adapter.notifyItemChanged(index)
                }
            }
            val old = selectedEpisode
            if (old != null) {
                val r = adapter.currentList.indexOf(old)
                if (r >= 0) {
                    adapter.notifyItemChanged(r)
                }
            }
        }

        // collectLatest drops an unfinished scroll when a newer skip event arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.offlineSkipEvent.flow.collectLatest {
                val item = viewModel.playEpisodeLiveData.value
                item?.let {
                    // The index is found in the unreversed items and mirrored; with 10 items,
                    // index 2 becomes position 7 when descending.
                    val index = items.indexOf(item).takeIf { it >= 0 }
                    index?.let { i ->
                        if (viewModel.getEpisodeFlag(group).value == true) {
                            binding.recyclerView.scrollToPosition(items.size - i - 1)
                        } else {
                            binding.recyclerView.scrollToPosition(i)
                        }
                    }
                }
            }
        }
        viewModel.getEpisodeFlag(group).observe(viewLifecycleOwner) { desc ->
            val list = (if (desc) items.reversed() else items)
            // The callback runs once the diff is applied, so the scroll position refers to the
            // list now shown.
            adapter.submitList(list) {
                if (!pendingScroll) {
                    pendingScroll = true
                    val index = viewModel.playEpisodeLiveData.value?.let { items.indexOf(it) } ?: -1
                    if (index >= 0) {
                        binding.recyclerView.scrollToPosition(if (desc) items.size - index - 1 else index)
                    }
                }
            }
        }
        return binding.root
    }

    inner class SelectAdapter(
        diffCallback: DiffUtil.ItemCallback<Episode>
    ) : BaseListAdapter<Episode>(diffCallback) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            DataBindingUtil.inflate<ItemDialogSelectBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_dialog_select,
                parent,
                false
            ).run {
                SelectItemView(root)
            }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val video = getItem(position)
            val binding = (holder as SelectItemView).binding
            binding.textView.text = video.displayName
            // Compared by equality with the view model's current episode rather than by position,
            // so it still holds after the order flips.
            val selected = video == viewModel.playEpisodeLiveData.value
            val root = binding.root
            binding.setSelected(selected)
            if (selected) {
                binding.textView.setTypeface(null, Typeface.BOLD)
                selectedEpisode = video
            } else {
                binding.textView.setTypeface(null, Typeface.NORMAL)
            }
            root.setOnClickListener {
                // Playback starts only while showIdCode has a value; otherwise the tap does
                // nothing.
                viewModel.showIdCode.value?.let { viewModel.playEpisodeInfo(it, video, viewModel.fromPage.value.orEmpty()) }
            }
        }
    }

    inner class SelectItemView(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Non-null because onCreateViewHolder always creates the view through DataBindingUtil.
         */
        val binding = DataBindingUtil.getBinding<ItemDialogSelectBinding>(itemView)!!
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("group", group)
        // The list is stored with the group so a restore rebuilds the same grid.
        outState.putParcelableArrayList("list", items)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}

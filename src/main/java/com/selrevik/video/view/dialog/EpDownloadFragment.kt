/*
 * Shows one group's episodes in a grid, each with a download control, and highlights the episode
 * that the shared PlayerViewModel is playing. The episode list and group come from saved state or
 * arguments. The group's secondary flag decides whether the adapter gets `items` or
 * `items.reversed()`, and `toPosition` converts an index in `items` to an adapter position under
 * that same flag. Changes to the playing episode refresh the new and previous rows, and seek
 * events scroll to the playing row. Each submitted list fires a seek event once it is applied.
 * Download updates from SeriesDownloader redraw the whole list while the fragment is resumed.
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
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.framework.util.DisplayUtils
import com.selrevik.video.activity.TaggedCallbackObserver
import com.selrevik.video.activity.detail.DownloadPromptHelper
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.databinding.DialogSelectListviewBinding
import com.selrevik.video.databinding.ItemDownloadSeriesBinding
import com.selrevik.video.module.video.cache.SeriesDownloader
import com.selrevik.video.olcs.R
import com.selrevik.video.view.adapter.BaseListAdapter
import com.selrevik.video.view.adapter.SelectClickListener
import com.selrevik.video.viewmodel.PlayerViewModel
import kotlinx.coroutines.flow.collect

/**
 * 视频详情系列展示
 */
class EpDownloadFragment : Fragment() {
    lateinit var binding: DialogSelectListviewBinding
    private lateinit var items: ArrayList<Episode>
    /**
     * Picks which secondary flag is read, both for the list order and for `toPosition`.
     */
    private var group = DEFAULT_GROUP
    val playerViewModel: PlayerViewModel by activityViewModels()
    /**
     * Holds the last episode bound as selected, so its row can be redrawn without the highlight
     * when playback moves on.
     */
    private var selectedEpisode: Episode? = null
    val detailHelper by lazy {
        DownloadPromptHelper(requireActivity())
    }

    //新集完成时同步下载列表
    private val resumeListener: () -> Unit = {
        lifecycleScope.launchWhenResumed {
            // Redraws every row so each download view rebinds to its current state.
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var measureText: TextPaint

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments. `Bundle.getInt` returns 0 for a missing key, so
        // DEFAULT_GROUP is only reached when both bundles are null.
        group = savedInstanceState?.getInt(KEY_GROUP) ?: arguments?.getInt(KEY_GROUP)
                ?: DEFAULT_GROUP
        // `getParcelableArrayList` returns null for a missing key, so each source falls through to
        // the next and ends at an empty list.
        items = savedInstanceState?.getParcelableArrayList(KEY_LIST)
            ?: arguments?.getParcelableArrayList(KEY_LIST) ?: ArrayList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogSelectListviewBinding.inflate(inflater, container, false)
        // Used only to measure episode names for span sizing.
        measureText = TextPaint().also {
            it.textSize = DisplayUtils.spToPx(requireContext(), 14).toFloat()
        }

        gridLayoutManager = GridLayoutManager(context, 4).also {
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The lookup maps the adapter position back to `items`, since the adapter may
                    // show `items.reversed()`.
                    val episode = items[toPosition(position)]
                    val textWidth = measureText.measureText(episode.displayName)
                    // The ratio is the number of item widths that the name plus spacing needs.
                    // With 4 spans, a ratio of 2.3 gives 4 (a full row) and exactly 2.0 gives 2. A
                    // ratio of 1.4 gives 2 and 0.5 gives 1.
                    val size = (textWidth + BottomSelectDialog.SPACING_LARGE) / BottomSelectDialog.ITEM_WIDTH
                    return when {
                        size > gridLayoutManager.spanCount / 2f -> gridLayoutManager.spanCount
                        size == gridLayoutManager.spanCount / 2f -> gridLayoutManager.spanCount / 2
                        else -> size.toInt() + 1
                    }
                }
            }
        }

        val adapter = SelectAdapter(Episode.diffCallback)
        binding.recyclerView.apply {
            layoutManager = gridLayoutManager
            this.adapter = adapter
        }

        playerViewModel.playEpisodeLiveData.observe(viewLifecycleOwner, Observer {
            it?.let {
                // Relies on Episode equality to find the row.
                val index = items.indexOf(it)
                if (index >= 0) {
                    adapter.notifyItemChanged(toPosition(index))
                }
            }

            /* 选集状态同步 */
            selectedEpisode?.let {
                // Rows are rebound later, so `selectedEpisode` still names the previously selected
                // episode here and its row loses the highlight on rebind.
                val oldIndex = items.indexOf(it)
                if (oldIndex >= 0) {
                    adapter.notifyItemChanged(toPosition(oldIndex))
                }
            }
        })

        // Tied to the view lifecycle, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            playerViewModel.seekEvent.flow.collect {
                val current = playerViewModel.playEpisodeLiveData.value
                current?.let {
                    val index = items.indexOf(it)
                    if (index >= 0) {
                        binding.recyclerView.scrollToPosition(toPosition(index))
                    }
                }
            }
        }

        /* 根据排序变化而变化 */
        playerViewModel.getSecondaryFlag(group)
            .observe(
                viewLifecycleOwner,
                TaggedCallbackObserver(2) {
                    // Builds a new reversed copy, so `items` keeps its original order for
                    // `toPosition`.
                    val list = if (it as Boolean) items.reversed() else items
                    // The callback runs after the diff is applied. The seek event then reaches the
                    // collector above, which scrolls to the playing episode in the new order.
                    adapter.submitList(list) {
                        playerViewModel.seekEvent.value = true
                    }
                },
            )

        // Paired with the removal in onDestroyView, so the listener only lives as long as the
        // view.
        SeriesDownloader.instance.addListener(resumeListener)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        SeriesDownloader.instance.removeListener(resumeListener)
    }

    /**
     * When the list is shown reversed, the adapter position is mirrored: with 10 items, index 2
     * maps to position 7.
     */
    private fun toPosition(index: Int): Int {
        // A missing flag value counts as not reversed.
        val sort = playerViewModel.getSecondaryFlag(group).value ?: false
        return if (sort) items.size - index - 1 else index
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_GROUP, group)
        // Saves the unreversed list. The order is rebuilt from the flag on the next onCreateView.
        outState.putParcelableArrayList(KEY_LIST, items)
    }

    inner class SelectAdapter(diffCallback: DiffUtil.ItemCallback<Episode>) :
        BaseListAdapter<Episode>(diffCallback) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Inflating through DataBindingUtil attaches the binding to the root view, which
            // SelectItemView reads back.
            val itemBinding = DataBindingUtil.inflate<ItemDownloadSeriesBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_download_series,
                parent,
                false,
            )
            return SelectItemView(itemBinding.root)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder as SelectItemView
            val episode = getItem(position)

            view.binding.also {
                it.tvSeries.text = episode.displayName

                // Selection is decided at bind time by equality with the playing episode, not
                // stored per row.
                val selected = episode == playerViewModel.playEpisodeLiveData.value
                it.setSelected(selected)

                if (selected) {
                    it.tvSeries.setTypeface(null, Typeface.BOLD)
                    selectedEpisode = episode
                } else {
                    it.tvSeries.setTypeface(null, Typeface.NORMAL)
                }

                it.downloadItemView.bindEpisode(episode)
                // Receives the adapter position, which is mirrored when the list is reversed.
                it.root.setOnClickListener(
                    SelectClickListener(
                        this@EpDownloadFragment,
                        position,
                        episode,
                        1,
                    ),
                )
            }
        }
    }

    inner class SelectItemView(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The `!!` holds only for views inflated as in onCreateViewHolder.
         */
        val binding: ItemDownloadSeriesBinding = DataBindingUtil.getBinding(itemView)!!
    }

    companion object {
        const val DEFAULT_GROUP = 0
        const val KEY_GROUP = "group"
        const val KEY_LIST = "list"
    }
}

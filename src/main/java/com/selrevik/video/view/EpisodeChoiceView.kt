/*
 * Shows a closable panel that lists episodes in a grid, grouped fifty to a section under
 * expandable headers, and reports a tapped episode to a listener. showEpisodes stores the list,
 * the current episode and the listener, sizes the columns from the width of the current episode's
 * title, builds the header and sub-item tree and attaches a FlexibleAdapter. onItemClick updates
 * currentEpisode and rebinds the list, so the selection mark moves. Sub-items read currentEpisode
 * through a lambda, so this field is state shared by both paths.
 */
package com.selrevik.video.view

import android.content.Context
import android.text.TextPaint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.selrevik.framework.util.DisplayUtils
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.databinding.ViewChooseEpisodeBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.wigets.gsyvideo.EpHeaderItem
import com.selrevik.video.wigets.gsyvideo.EpSubItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager
import app.cache.CommonUtils

class EpisodeChoiceView : LinearLayout, FlexibleAdapter.OnItemClickListener {

    var listener: OnEpisodeClickListener? = null
    private val episodes = ArrayList<Episode>()
    var currentEpisode: Episode? = null
    /**
     * Inflating with attachToRoot true makes the layout children of this view; the init block
     * forces the lazy value so the children exist right after construction.
     */
    private val bindingLazy =
        lazy { ViewChooseEpisodeBinding.inflate(LayoutInflater.from(context), this, true) }
    private val binding by bindingLazy

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    init {
        // Inflate the layout right away
        binding
    }

    fun interface OnEpisodeClickListener {
        fun onEpisodeClick(episode: Episode)
    }

    fun showEpisodes(
        current: Episode, episodes: List<Episode>, listener: OnEpisodeClickListener
    ) {
        this.listener = listener
        visibility = VISIBLE
        currentEpisode = current
        this.episodes.clear()
        this.episodes.addAll(episodes)
        binding.close.setOnClickListener { visibility = GONE }

        // 动态计算列数
        val displayWidth = CommonUtils.getScreenWidth()
        val paint = TextPaint()
        paint.textSize = DisplayUtils.spToPx(context, 16).toFloat()
        // The !! cannot fail here, because currentEpisode was just set from the non-null current
        // parameter. Only this one title is measured, so longer titles elsewhere may not fit the
        // cell.
        val textWidth = paint.measureText(currentEpisode!!.displayName)
        val cellW = textWidth + DisplayUtils.dpToPxByDensity(15)
        // Columns come from two fifths of the screen width divided by the cell width. For example,
        // 1080 px and a 60 px cell give 432 / 60 = 7.2, so 7, which the next line caps at 4. A 500
        // px cell gives 0, which is raised to 1.
        val count: Int = ((displayWidth * 2 / 5 / cellW).toInt()).coerceAtLeast(1)
        val span = count.coerceAtMost(4)

        FlexibleAdapter.useTag("ExpandableSectionAdapter")
        val itemsPerGroup = 50
        val expandableHeaders = mutableListOf<EpHeaderItem>()
        // This is ceiling division: 120 episodes give 2 full groups plus a remainder, so 3
        // headers.
        val totalPages =
            if (this.episodes.size % itemsPerGroup == 0) this.episodes.size / itemsPerGroup else this.episodes.size / itemsPerGroup + 1
        for (i in 0 until totalPages) {
            val header = EpHeaderItem(i)
            val startNumber = i * itemsPerGroup + 1
            var endNumber = i * itemsPerGroup
            // Each pass starts at the group's first index and breaks after every 50th item. For
            // the third group of 120, j runs from 100 to 119, so the title reads "101  -  120".
            for (j in i * itemsPerGroup until this.episodes.size) {
                val item = this.episodes[j]
                // The lambda reads currentEpisode when it runs, not when the item is built, so
                // later clicks change which item reports as current.
                header.addSubItem(EpSubItem(item) { it == currentEpisode })
                endNumber = j + 1

                if ((j + 1) % itemsPerGroup == 0) break;
            }
            header.setTitle("$startNumber  -  $endNumber")
            expandableHeaders.add(header)
        }

        val adapter = FlexibleAdapter(expandableHeaders, this)
        adapter.addListener(this)
        adapter.setAutoCollapseOnExpand(false)
        adapter.setAutoScrollOnExpand(true)
        adapter.setAnimateToLimit(Int.MAX_VALUE)
        adapter.setNotifyMoveOfFilteredItems(true)
        adapter.setAnimationOnForwardScrolling(true)

        binding.recyclerView.setLayoutManager(SmoothScrollGridLayoutManager(context, span).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Header rows span the whole row, and each episode takes one cell.
                override fun getSpanSize(position: Int): Int {
                    val adapter = binding.recyclerView.adapter!!
                    return if (adapter.getItemViewType(position) == R.layout.recycler_expandable_header_item) {
                        span
                    } else 1
                }
            }
        })
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        // Earlier decorations are removed first, so repeated showEpisodes calls do not stack their
        // gaps.
        while (binding.recyclerView.itemDecorationCount > 0) binding.recyclerView.removeItemDecorationAt(0)
        binding.recyclerView.addItemDecoration(
            FlexibleItemDecoration(context)
                .addItemViewType(R.layout.recycler_expandable_header_item, -1, -1, -1, -1)
                .withSectionGapOffset(4)
        )
        adapter.setLongPressDragEnabled(false)
        adapter.setHandleDragEnabled(false)
        adapter.setUnlinkAllItemsOnRemoveHeaders(true)
        adapter.setDisplayHeadersAtStartUp(true)
        // At most 50 episodes means a single group. It is expanded after posting, once the
        // RecyclerView has the adapter attached.
        if (this.episodes.size <= 50) binding.recyclerView.post { adapter.expandAll() }
    }

    override fun onItemClick(view: View, position: Int): Boolean {
        val adapter = binding.recyclerView.adapter as? FlexibleAdapter<*> ?: return false
        // Clicks on header rows are not EpSubItem, so they return false and leave the selection
        // unchanged.
        val item = adapter.getItem(position) as? EpSubItem ?: return false
        val ep = item.episode ?: return false
        currentEpisode = ep
        // All rows are rebound, so both the old and the new current item redraw their state.
        adapter.notifyDataSetChanged()
        listener?.onEpisodeClick(ep)
        // One is subtracted when headers are shown, and the result is clamped so it is never below
        // 0.
        binding.recyclerView.smoothScrollToPosition(
            (position - if (adapter.areHeadersShown()) 1 else 0).coerceAtLeast(0)
        )
        return true
    }

    companion object {
        const val defaultPosition = 0
    }
}

/*
 * Binds a paged recommend feed into RecyclerView rows, choosing a layout from each item's type
 * number: big image, three vertical tiles, two horizontal tiles, section title, full-width ad or
 * an auto-looping banner. Binding wires clicks to onItemClick or onAdClick and calls onAdExpose
 * each time a bound cell carries an ad, so every rebind reports again. Banner rows keep their page
 * in the shared startPositions map, which RecommendBannerPageListener writes and the first bind of
 * a banner view reads. setBannerPaused flips the loop flag stored on banner items and rebinds
 * those rows, where it is combined with the adapter-wide pause.
 */
package com.selrevik.video.view.adapter.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import app.cache.CommonUtils
import app.image.loadUrlBlurred
import app.image.loadUrlResized
import com.selrevik.framework.util.DisplayUtils
import com.selrevik.framework.util.StringUtils
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.bean.parcel.Banner
import com.selrevik.video.bean.parcel.IShow
import com.selrevik.video.bean.parcel.RecommendBlockItem
import com.selrevik.video.databinding.IncludeSmallVerticalImageBinding
import com.selrevik.video.databinding.ItemAdImageBinding
import com.selrevik.video.databinding.ItemRecommendBannerBinding
import com.selrevik.video.databinding.ItemRecommendBigImageBinding
import com.selrevik.video.databinding.ItemRecommendSmallHorizontalImageBinding
import com.selrevik.video.databinding.ItemRecommendSmallVerticalImageBinding
import com.selrevik.video.databinding.ItemRecommendTitleBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.view.adapter.BasePagingAdapter
import com.tencent.mars.xlog.Log
import com.youth.banner.util.BannerUtils
import com.youth.banner.util.BannerLifecycleObserverAdapter

/**
 * startPositions maps a row's adapter position to its last banner page and is shared with
 * RecommendBannerPageListener; when it is null nothing is saved or restored and banners start at
 * 0. logTag is used only in the start-position log line.
 */
class RecommendResourceAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val logTag: String?,
    val startPositions: MutableMap<Int, Int>?,
    val onAdClick: ((Ad) -> Unit)?,
    private val onAdExpose: ((Ad) -> Unit)?,
    val onItemClick: ((IShow) -> Unit)?,
) :
    BasePagingAdapter<RecommendBlockItem, RecommendResourceAdapter.ViewHolder>(
        RecommendBlockItem.diffCallback
    ) {

    /**
     * Does nothing when currentItem is outside banners or the banner at that index has no
     * commercial, so only ad-backed pages reach onAdExpose.
     */
    fun reportBannerAd(currentItem: Int, banners: List<Banner>) {
        banners.getOrNull(currentItem)?.let {
            it.commercial?.let {
                onAdExpose?.invoke(it)
            }
        }
    }

    /**
     * Adapter-wide pause: a banner row loops only when this is false and its own item's
     * bannerScroll is true.
     */
    private var bannerPaused: Boolean = false
    fun setBannerPaused(paused: Boolean) {
        bannerPaused = paused
        // Walks every position, including items not loaded yet, where peek gives null and the
        // write is skipped. The flag is written into the item itself, so it persists, and the
        // rebind from notifyItemChanged reads it. Example: setBannerPaused(true) sets bannerScroll
        // to false, and the rebind computes autoLoop false and calls stop().
        repeat(itemCount) {
            if (getItemViewType(it) == 5) {
                peek(it)?.bannerScroll = !paused
                notifyItemChanged(it)
            }
        }
    }

    /**
     * Wraps whichever generated binding onCreateViewHolder inflated; each binder casts it back to
     * its concrete binding type.
     */
    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Returns the item's own type number; -1 marks an empty list, an index past the end or an
     * unloaded item, and both onCreateViewHolder and onBindViewHolder treat it as a big-image row.
     */
    override fun getItemViewType(position: Int): Int {
        if (itemCount == 0 || position >= itemCount) {
            return -1
        }
        val item = peek(position) ?: return -1
        return item.type
    }

    /**
     * Dispatches on the same type numbers as onCreateViewHolder, so each cast below matches the
     * layout inflated for the holder; a mismatch would throw ClassCastException.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.root.tag = position
        when (getItemViewType(position)) {
            1 -> {
                // 大图
                holder.bindBigImage(position)
            }

            2 -> {
                // 小图竖向三张
                val item = peek(position) ?: return
                val binding = holder.binding as ItemRecommendSmallVerticalImageBinding
                // All three slots are hidden first because holders are recycled. Only slots that
                // receive a cell are shown again, so with two cells the third stays hidden.
                binding.firstImage.setVisible(false)
                binding.secondImage.setVisible(false)
                binding.thirdImage.setVisible(false)
                // A row whose cells are empty collapses to GONE instead of showing blank tiles.
                if (StringUtils.isEmpty(item.cells)) {
                    binding.root.visibility = View.GONE
                    return
                }
                binding.root.visibility = View.VISIBLE
                // cells beyond the third keep reusing the last slot
                var image: IncludeSmallVerticalImageBinding? = null
                var index = 0
                for (cell in item.cells) {
                    when (index++) {
                        0 -> image = binding.firstImage
                        1 -> image = binding.secondImage
                        2 -> image = binding.thirdImage
                    }
                    if (image != null) {
                        image.setVisible(true)
                        image.ivCover.loadUrlResized(
                            cell.img,
                            500,
                            700,
                            CommonUtils.getScreenWidth() / 4,
                            DisplayUtils.dpToPxByDensity(120)
                        )
                        image.tvTitle.text = cell.title
                        // An ad-backed cell is reported on every bind of this row, not once per
                        // item.
                        cell.commercial?.let {
                            onAdExpose?.invoke(it)
                        }
                        image.root.setOnClickListener {
                            onItemClick?.invoke(cell)
                        }
                        if (StringUtils.isNotEmpty(cell.bottomRightText)) {
                            image.tvBottomRight.visibility = View.VISIBLE
                            image.tvBottomRight.text = cell.bottomRightText
                        } else {
                            image.tvBottomRight.visibility = View.GONE
                        }
                    }
                }
            }

            3 -> {
                // 小图横向2张
                val item = peek(position) ?: return
                val binding = holder.binding as ItemRecommendSmallHorizontalImageBinding
                // Both slots are reset for recycled holders, and with one cell the second stays
                // hidden. Because later cells overwrite the second slot, three cells show the
                // first and the third.
                binding.firstImage.setVisible(false)
                binding.secondImage.setVisible(false)
                if (StringUtils.isEmpty(item.cells)) {
                    binding.root.visibility = View.GONE
                    return
                }
                binding.root.visibility = View.VISIBLE
                var index = 0
                for (cell in item.cells) {
                    // the first cell goes to the first slot, all later ones to the second
                    val image = if (index++ == 0) binding.firstImage else binding.secondImage
                    image.setVisible(true)
                    image.ivCover.loadUrlResized(
                        cell.img,
                        500,
                        300,
                        CommonUtils.getScreenWidth() / 2,
                        DisplayUtils.dpToPxByDensity(120)
                    )
                    image.tvTitle.text = cell.title
                    image.tvDesc1.text = cell.intro
                    cell.commercial?.let {
                        onAdExpose?.invoke(it)
                    }
                    image.root.setOnClickListener {
                        onItemClick?.invoke(cell)
                    }
                    if (StringUtils.isNotEmpty(cell.bottomRightText)) {
                        image.tvBottomRight.visibility = View.VISIBLE
                        image.tvBottomRight.text = cell.bottomRightText
                    } else {
                        image.tvBottomRight.visibility = View.GONE
                    }
                }
            }

            4 -> {
                val item = peek(position) ?: return
                // Only the title text is bound; this row gets no click handler.
                item.title?.let { data ->
                    val binding = holder.binding as ItemRecommendTitleBinding
                    binding.tvTitle.text = data.title
                }
            }

            8 -> {
                val item = peek(position) ?: return
                val binding = holder.binding as ItemAdImageBinding
                // Type 8 items must carry an ad, or this throws NullPointerException. The click
                // listener reads item.ad again at tap time.
                binding.adImage.loadUrlBlurred(item.ad!!.mediaUrl)
                onAdExpose?.invoke(item.ad!!)
                binding.root.setOnClickListener {
                    onAdClick?.invoke(item.ad!!)
                }
            }

            5 -> {
                val item = peek(position) ?: return
                // Banner rows need a non-null banners list. It must also be non-empty, because the
                // modulo by banners.size below throws on zero.
                val banners = item.banners!!
                val binding = holder.binding as ItemRecommendBannerBinding
                val banner = binding.banner
                // 在页面带有 Lifecycle 的组件销毁时，自动回收 Banner 的部分资源
                if (banner.adapter == null) lifecycleOwner.lifecycle.addObserver(BannerLifecycleObserverAdapter(lifecycleOwner, banner))
                banner.setLoopTime(1000)
                // Example: bannerScroll true and bannerPaused false loop every 1000 ms; if either
                // flag blocks it, the banner is stopped.
                val autoLoop = item.bannerScroll && !bannerPaused
                banner.isAutoLoop(autoLoop)
                if (autoLoop) {
                    banner.start()
                } else {
                    banner.stop()
                }
                banner.addOnPageChangeListener(RecommendBannerPageListener(this, banners, position, binding))
                // First bind of this view: restore the page saved for this row position (0 when
                // none), show its caption, report its ad, then attach a BannerAdapter whose clicks
                // go to onItemClick.
                if (banner.adapter == null) {
                    val currentPosition = startPositions?.get(position) ?: 0
                    bindBannerText(banners, currentPosition, binding)
                    banner.setStartPosition((currentPosition + 1) % banners.size)
                    reportBannerAd(currentPosition, banners)
                    Log.d(TAG, "$logTag page set start item :$currentPosition")
                    val bannerAdapter = com.selrevik.video.view.adapter.BannerAdapter(banners)
                    bannerAdapter.setOnBannerListener { data, _ ->
                        onItemClick?.invoke(data as IShow)
                    }
                    banner.setAdapter(bannerAdapter)
                } else {
                    // The view already holds data, so the looped pager index is converted to an
                    // index within banners before the visible page is reported.
                    reportBannerAd(BannerUtils.getRealPosition(banner.isInfiniteLoop, banner.currentItem, banner.realCount), banners)
                    // Rebuilds the list the banner currently shows and compares it with the new
                    // banners by title and img only. setDatas runs only when they differ, so a
                    // rebind with the same content leaves the banner adapter untouched.
                    val list = (0 until banner.adapter.realCount).map { banner.adapter.getRealData(it) as Banner }
                    StringUtils.isSame(list, banners) { oldItem, newItem ->
                        oldItem.title == newItem.title && oldItem.img == newItem.img
                    }.takeIf { it } ?: run {
                        val currentAdapter = banner.adapter
                        currentAdapter.setDatas(banners)
                    }
                }
            }
            else -> {
                // 默认大图
                holder.bindBigImage(position)
            }
        }
    }

    /**
     * Shows only the first cell of the item and ignores the rest; an empty cells list hides the
     * whole row.
     */
    fun ViewHolder.bindBigImage(position: Int) {
        val item = peek(position) ?: return
        val binding = this.binding as ItemRecommendBigImageBinding
        if (StringUtils.isEmpty(item.cells)) {
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE
        val cell = item.cells[0]
        binding.dvGameCover.loadUrlResized(cell.img, 1280, 720, 960, 540, 960f)
        binding.tvTitle.text = cell.title
        binding.tvDesc.text = cell.intro
        binding.root.setOnClickListener {
            onItemClick?.invoke(cell)
        }
        val commercial = cell.commercial
        if (commercial != null) {
            onAdExpose?.invoke(commercial)
        }
        if (StringUtils.isNotEmpty(cell.bottomRightText)) {
            binding.tvBottomRight.visibility = View.VISIBLE
            binding.tvBottomRight.text = cell.bottomRightText
        } else {
            binding.tvBottomRight.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Type numbers must stay in step with onBindViewHolder. Unknown types, including -1, fall
        // back to the big-image layout, which the else branch there also binds.
        val layout = when (viewType) {
            1 -> R.layout.item_recommend_big_image
            3 -> R.layout.item_recommend_small_horizontal_image
            2 -> R.layout.item_recommend_small_vertical_image
            4 -> R.layout.item_recommend_title
            8 -> R.layout.item_ad_image
            5 -> R.layout.item_recommend_banner
            else -> R.layout.item_recommend_big_image
        }
        // Inflated with attachToParent false because RecyclerView adds the row view itself.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, parent, false)
        return ViewHolder(binding)
    }

    private val attachedHolders = mutableListOf<ViewHolder>()
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        attachedHolders.add(holder)
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        attachedHolders.remove(holder)
    }

    companion object {
        private const val TAG = "RecommendResourceAdapter"

        @JvmStatic
        fun bindBannerText(
            banners: List<Banner>,
            currentItem: Int,
            binding: ItemRecommendBannerBinding
        ) {
            // An index outside banners leaves the previous text in place. Otherwise the counter is
            // 1-based: currentItem 0 of 3 banners shows "1/3".
            banners.getOrNull(currentItem)?.let {
                binding.currentBannerInfo.text = it.title
                binding.currentBannerIndex.text = StringBuilder().append(currentItem + 1).append("/").append(banners.size).toString()
            }
        }
    }
}

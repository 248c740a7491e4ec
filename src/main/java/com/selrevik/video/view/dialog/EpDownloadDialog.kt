/*
 * A bottom-sheet dialog that lists a series' episodes in pages of 50 for offline download, placed
 * under a 16:9 player area. setupPager splits episodeList into page lists for the ViewPager2
 * adapter, and setupNavigator builds one range title per page from the same PAGE_SIZE arithmetic.
 * pageCallback forwards pager scrolling to the indicator and restores each page's sort label from
 * the shared PlayerViewModel flags. onCreate wires all of this, observes the playing episode so
 * the dialog closes itself, and registers a SeriesDownloader listener for the unfinished-download
 * badge; dismiss undoes those registrations.
 */
package com.selrevik.video.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selrevik.framework.util.DisplayUtils
import com.selrevik.framework.util.ImmersiveUtils
import com.selrevik.framework.util.StringUtils
import com.selrevik.video.activity.detail.DownloadCallback
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.detail.DownloadPromptHelper
import com.selrevik.video.activity.detail.DownloadTask
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.DialogDownloadEpBinding
import com.selrevik.video.module.video.cache.SeriesDownloader
import com.selrevik.video.module.video.cache.SeriesRecorder
import com.selrevik.video.olcs.R
import com.selrevik.video.util.GlobalConfigManager
import com.selrevik.video.view.adapter.CommonNavigator
import com.selrevik.video.viewmodel.PlayerViewModel
import app.cache.CommonUtils

/**
 * selectedResolutionIndex indexes series.playResolutions and is replaced when the user picks a
 * quality.
 */
class EpDownloadDialog(
    context: FragmentActivity,
    val series: Series,
    episodes: List<Episode>?,
    var selectedResolutionIndex: Int
) : BottomSheetDialog(context), Observer<Episode?> {
    /**
     * The lazy view models and onCreate cast ownerActivity to FragmentActivity, so it must be set
     * before any of them run.
     */
    init { setOwnerActivity(context) }

    // 播放器区域高度（16:9）
    val videoHeight: Int = run {
        val screenWidth = CommonUtils.getScreenWidth()
        val screenHeight = CommonUtils.getScreenHeight()
        // Taking the shorter side keeps the height right in landscape; for 1080x2340 the result is
        // 1080 * 9 / 16 = 607 (integer division).
        val width = screenWidth.coerceAtMost(screenHeight)
        width * 9 / 16
    }

    /**
     * The collapsed sheet fills the screen below the player, status bar and navigation bar, e.g.
     * 2340 - 607 - status - navigation.
     */
    private val peekHeight = CommonUtils.getScreenHeight() - videoHeight -
        ImmersiveUtils.getStatusBarHeight(context) - DisplayUtils.getNavigationBarHeight(context)

    val playerViewModel: PlayerViewModel by lazy {
        ViewModelProvider(ownerActivity as FragmentActivity)[PlayerViewModel::class.java]
    }

    /**
     * The root is inflated with no parent and has no layout params until setContentView attaches
     * it, so setBottomMargin only works after that.
     */
    val binding = DataBindingUtil.inflate<DialogDownloadEpBinding>(
        layoutInflater,
        R.layout.dialog_download_ep,
        null,
        false
    )

    /**
     * When StringUtils.isEmpty reports the passed list empty, the series' own plays are used, and
     * a null plays list then throws.
     */
    val episodeList: ArrayList<Episode> = ArrayList<Episode>().apply {
        if (StringUtils.isEmpty(episodes)) {
            addAll(series.plays!!)
        } else {
            addAll(episodes!!)
        }
    }

    /**
     * Kept as one instance so the same lambda can be removed from the downloader's listeners
     * later.
     */
    private val cacheListener: () -> Unit = { updateDownloadedCount() }
    private lateinit var adapter: EpDownloadAdapter
    private val detailViewModel: DownloadPromptHelper by lazy {
        DownloadPromptHelper(ownerActivity as FragmentActivity)
    }

    /**
     * Releases everything onCreate registered and clears the per-page sort flags in the
     * activity-scoped view model.
     */
    override fun dismiss() {
        super.dismiss()
        SeriesDownloader.instance.listeners.remove(cacheListener)
        binding.viewPager.unregisterOnPageChangeCallback(pageCallback)
        binding.viewPager.adapter = null

        playerViewModel.playEpisodeLiveData.removeObserver(this)
        playerViewModel.secondaryFlags.clear()
    }

    fun downloadEpisodes() {
        val downloadPromptHelper = detailViewModel
        val epList = episodeList
        // The refresh hook is a no-op here.
        val refresh: () -> Unit = {}
        val task = DownloadTask(
            downloadPromptHelper,
            epList,
            series,
            refresh
        )

        var intercepted = false
        // Only episodes not yet recorded count toward the limit; e.g. limit 100, 90 recorded, 15
        // new gives 105 > 100, so the confirm dialog shows 10 remaining.
        val downloadedCount = SeriesRecorder.instance.getAllEpisodes().size
        val addCount = epList.count { episode ->
            !SeriesRecorder.instance.hasGroupEpisode(episode)
        }
        if (addCount + downloadedCount > GlobalConfigManager.downloadLimit) {
            val dialog = ConfirmDialog.Builder().apply {
                message = "最多只能下载 ${GlobalConfigManager.downloadLimit} 个离线视频，当前选择超出限制，您可以删除已经观看完毕的视频，是否继续下载？（剩余添加数量 ： ${GlobalConfigManager.downloadLimit - downloadedCount} 个）"
                setConfirmTextRes(R.string.continue_download)
                setCancelTextRes(R.string.pause_download)
                // Confirming runs a DownloadTask built from the same list and series.
                onConfirm = task
            }.build()
            dialog.show(downloadPromptHelper.activity.supportFragmentManager, "wifi_confirm")
            intercepted = true
        }
        // The Wi-Fi check runs only when the limit dialog was not shown; if confirmWifiForBatch
        // returns true, queuing is left to the DownloadCallback it was given.
        if (!intercepted &&
            !downloadPromptHelper.confirmWifiForBatch(
                data = epList,
                series = series,
                task = DownloadCallback(epList, series, refresh)
            )
        ) {
            SeriesDownloader.instance.addDownloads(
                episodes = epList,
                series = series
            )
        }
    }

    fun setupNavigator(context: Context) {
        val commonNavigator = net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigator() {

            override fun getCount(): Int {
                val size = episodeList.size
                // Rounds up to whole pages: 120 episodes give 119 / 50 + 1 = 3; an empty list
                // still gives 1.
                return (size - 1) / PAGE_SIZE + 1
            }

            override fun getTitleView(context: Context?, index: Int): CommonNavigator.SelectBigPagerTitleView {
                val minIndex = PAGE_SIZE * index
                // The last page is clamped to the list size, so page 2 of 120 is titled "101 -
                // 120".
                val maxIndex = if (minIndex + PAGE_SIZE >= episodeList.size) episodeList.size
                else minIndex + PAGE_SIZE
                var pagerTitle = (minIndex + 1).toString() + " - " + maxIndex
                // Titles with an even length get two leading spaces, e.g. "1 - 50" (6 chars) is
                // padded and "101 - 120" (9 chars) is not.
                if (pagerTitle.length % 2 == 0) {
                    pagerTitle = "  $pagerTitle"
                }
                val simplePagerTitleView = super.createTitleView(context)
                simplePagerTitleView.setText(pagerTitle)
                simplePagerTitleView.normalColor = ContextCompat.getColor(context!!, R.color.text_black)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.colorAccent)
                simplePagerTitleView.setOnClickListener {
                    binding.viewPager.currentItem = index
                }
                return simplePagerTitleView as CommonNavigator.SelectBigPagerTitleView
            }
        }
        binding.magicIndicator.navigator = commonNavigator
        // Syncs the indicator with whatever page the pager already shows.
        binding.magicIndicator.onPageSelected(binding.viewPager.currentItem)
    }

    fun updateDownloadedCount() {
        // 统计尚未下载完成的剧集
        val downloader = SeriesDownloader.instance
        // Counts every recorded episode, across all series, whose download state is not completed.
        val unfinishedCount = SeriesRecorder.instance.getAllEpisodes()
            .filter { episode -> !downloader.getDownloadState(episode).isCompleted }
            .size
        // INVISIBLE rather than GONE keeps the badge's space in the layout.
        binding.tvDownloadCount.visibility = if (unfinishedCount > 0) View.VISIBLE else View.INVISIBLE
        binding.tvDownloadCount.text = unfinishedCount.toString()
    }

    fun updateResolutionView() {
        val series = series
        val resolutionCount = StringUtils.sizeOf(series.playResolutions)

        // The selector shows only when there is more than one resolution to choose from.
        if (resolutionCount > 1) {
            binding.llChooseResolution.visibility = View.VISIBLE
            binding.ivResolutionArrow.visibility = View.VISIBLE
            binding.tvResolution.visibility = View.VISIBLE
            // selectedResolutionIndex must be within playResolutions or this throws.
            val resolution = series.playResolutions!![selectedResolutionIndex]
            binding.tvResolution.text = resolution
            binding.llChooseResolution.setOnClickListener {
                QualitySelectDialog(
                    context = context,
                    qualities = series.playResolutions!!,
                    resolutionIndex = selectedResolutionIndex
                ) {
                    // The chosen index is stored and the whole view is rebuilt, which also
                    // reattaches this click listener.
                    selectedResolutionIndex = it
                    updateResolutionView()
                }.show()
            }
        } else {
            binding.llChooseResolution.visibility = View.GONE
            binding.ivResolutionArrow.visibility = View.GONE
            binding.tvResolution.visibility = View.GONE
        }

    }

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageScrollStateChanged(state: Int) {
            val pageChangeListener = binding.magicIndicator.navigator
            pageChangeListener?.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            val pageChangeListener = binding.magicIndicator.navigator
            pageChangeListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            binding.magicIndicator.onPageSelected(position)

            // Each page keeps its own sort flag; a null value leaves the label unchanged.
            val sort = playerViewModel.getSecondaryFlag(position).value
            if (sort != null) {
                updateSortText(sort)
            }
        }
    }

    fun setupPager(context: FragmentActivity) {
        val fragmentManager = context.supportFragmentManager
        val lifecycle = context.lifecycle
        adapter = EpDownloadAdapter(fragmentManager, lifecycle)
        binding.viewPager.adapter = adapter

        //分页处理剧集数据
        val data: List<Episode> = episodeList
        // pageCount is the index of the last page, not the number of pages: 120 episodes give 2,
        // so the loop builds pages 0, 1 and 2.
        val pageCount = (data.size - 1) / PAGE_SIZE
        val pages = adapter.pages
        pages.clear()
        for (x in 0..pageCount) {
            val minIndex = PAGE_SIZE * x
            val maxIndex = if (minIndex + PAGE_SIZE >= data.size) data.size else minIndex + PAGE_SIZE
            // subList is a view on episodeList, so it is copied into a separate list per page.
            val subList = data.subList(minIndex, maxIndex)
            val pageData = ArrayList<Episode>()
            pageData.addAll(subList)
            pages.add(pageData)
        }
        adapter.notifyDataSetChanged()
    }

    fun toggleSortOrder() {
        // The flag is read for the visible page, defaulting to false, and written back through
        // that page's secondaryFlags entry.
        val currentSort = playerViewModel.getSecondaryFlag(binding.viewPager.currentItem).value ?: false
        playerViewModel.secondaryFlags[binding.viewPager.currentItem]?.value = !currentSort
        updateSortText(!currentSort)
    }

    /**
     * Playing another episode closes the dialog.
     */
    override fun onChanged(value: Episode?) {
        if (isShowing) {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = binding
        setContentView(binding.root)
        binding.viewPager.registerOnPageChangeCallback(pageCallback)
        // design_bottom_sheet is the Material sheet container; MATCH_PARENT lets the sheet expand
        // to full height.
        val bottomSheet = findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT

        // Every page starts with the positive-order label.
        updateSortText(false)
        // peekHeight sets how far the collapsed sheet shows.
        behavior.peekHeight = peekHeight
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The bottom margin shrinks as the sheet expands: slideOffset 0 gives videoHeight,
                // 0.5 gives 607 * 0.5 = 303, and 1 gives 0.
                setBottomMargin(this@EpDownloadDialog, (videoHeight * (1 - slideOffset)).toInt())
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {

            }
        })

        binding.viewPager.offscreenPageLimit = 2
        val context = ownerActivity as FragmentActivity
        // The pager is built before the navigator, because the navigator reads
        // viewPager.currentItem.
        setupPager(context)
        setupNavigator(context)
        // Tied to the activity lifecycle, so dismiss removes the observer explicitly.
        playerViewModel.playEpisodeLiveData.observe(context, this)

        binding.tvSortText.setOnClickListener { toggleSortOrder() }
        binding.tvAllDownload.setOnClickListener { downloadEpisodes() }
        binding.root.findViewById<View>(R.id.close).setOnClickListener { dismiss() }
        // Both this click and the root click cast the context to MainActivity to open the download
        // screen.
        binding.tvDownloadList.setOnClickListener {
            (context as MainActivity).redirectToDownload(0, series.showIdCode)
        }
        setBottomMargin(this, videoHeight)
        binding.root.setOnClickListener {
            (context as MainActivity).redirectToDownload(0, series.showIdCode)
        }

        updateResolutionView()
        updateDownloadedCount()
        // The listener is removed again in dismiss and in onDetachedFromWindow.
        SeriesDownloader.instance.addListener(cacheListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        SeriesDownloader.instance.listeners.remove(cacheListener)
    }

    private fun updateSortText(sort: Boolean) {
        // false shows the positive-order text and true shows the reverse-order text.
        binding.tvSortText.text = if (!sort) {
            context.getText(R.string.sort_positive)
        } else {
            context.getText(R.string.sort_reverse)
        }
    }

    companion object {

        const val DEFAULT_SORT_INDEX = 0
        /**
         * The pager and the navigator share this size, so the titles match the pages.
         */
        private const val PAGE_SIZE = 50

        /**
         * Applies the margin to the dialog's root view and requests a new layout so the change
         * takes effect.
         */
        fun setBottomMargin(dialog: EpDownloadDialog, bottomMargin: Int) {
            val binding = dialog.binding
            val layoutParams: ViewGroup.MarginLayoutParams =
                binding.root.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = bottomMargin
            binding.root.requestLayout()
        }
    }
}

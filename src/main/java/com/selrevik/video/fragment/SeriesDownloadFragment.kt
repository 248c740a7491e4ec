package com.selrevik.video.fragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.selrevik.framework.util.FileUtils2
import com.selrevik.video.activity.ActionClickListener
import com.selrevik.video.activity.TaggedClickListener
import com.selrevik.video.activity.ViewClickDispatcher
import com.selrevik.video.activity.detail.ActionClickListener as ActionClickListener2
import com.selrevik.video.activity.detail.DownloadPromptHelper
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ActivityVideoDownloadBinding
import com.selrevik.video.module.video.cache.SeriesDownloader
import com.selrevik.video.olcs.R
import com.selrevik.video.util.video.ExoComponentProvider
import com.selrevik.video.view.adapter.MultipleSelect2Adapter
import com.selrevik.video.view.adapter.VideoDownloadAdapter
import com.selrevik.video.view.list.FSDividerItemDecoration
import app.concurrent.AppCoroutineContexts
import format.ExceptionUtil
import kotlinx.coroutines.launch
import lifecycle.EmojiPopupHelper
import app.scope.GeneralUtils
import statistics.StatisticsParams

class SeriesDownloadFragment :
    HomeStatisticsBaseFragment<ActivityVideoDownloadBinding>(
        R.layout.activity_video_download,
        DownloadBindingFunction.BINDER
    ) {
    val adapterLazy = EmojiPopupHelper.lifecycleAwareLazy(this, null, DownloadAdapterFactory.INSTANCE)

    val downloadCallbackLazy = EmojiPopupHelper.lifecycleAwareLazy(
        this,
        DownloadCallbackFactory.INSTANCE,
        { SeriesDownloadRefreshAction(this@SeriesDownloadFragment) }
    )

    val adapter: VideoDownloadAdapter
        get() = adapterLazy.value

    override fun getStatisticsParams(): HashMap<String, String?> {
        return StatisticsParams.of("page", "DOWNLOAD_SERIES")
    }

    /**
     * Deletes from the downloader before the adapter, so the list never shows series that are
     * still stored; the selection is cleared once the rows are gone.
     */
    fun removeSeries(series: List<Series>) {
        SeriesDownloader.instance.removeSeries(series)
        adapter.apply {
            items.removeAll(series)
            notifyDataSetChanged()
            clearSelection()
        }
        // The empty state follows the adapter count after removal, so deleting the last series
        // shows it.
        binding.setEmpty(adapter.itemCount == 0)
    }

    fun updateDownloadState() {
        val state = SeriesDownloader.instance.totalStats
        // The download-all button is hidden only once every download is complete.
        if (state.status.isCompleted()) {
            binding.downloadAll.visibility = View.GONE
        } else {
            binding.downloadAll.visibility = View.VISIBLE
        }
        // While downloads run, the button offers pause in grey; otherwise it offers download-all
        // in white on the primary background.
        if (state.status.isRunning()) {
            binding.downloadAllIcon.setImageResource(R.drawable.ic_video_download_pause)
            binding.downloadAllText.setText(R.string.all_pause)
            ImageViewCompat.setImageTintList(
                binding.downloadAllIcon,
                ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.text_gray_4)
                )
            )
            binding.downloadAllText.setTextColor(resources.getColor(R.color.text_gray_4))
            binding.downloadAll.setBackgroundResource(R.drawable.selector_disabled_corner_6dip)
        } else {
            binding.downloadAllIcon.setImageResource(R.drawable.ic_video_download)
            binding.downloadAllText.setText(R.string.all_download)
            ImageViewCompat.setImageTintList(
                binding.downloadAllIcon,
                ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.white)
                )
            )
            binding.downloadAllText.setTextColor(resources.getColor(R.color.white))
            binding.downloadAll.setBackgroundResource(R.drawable.selector_color_primary_corner_6dip)
        }

        // Disk sizes are read on the IO context, and the label is set through handler.post, so
        // views are only touched from the handler's thread.
        GeneralUtils.createContextScope(AppCoroutineContexts.ioContext).launch {
            val downloadCache = ExoComponentProvider.getDownloadCache(requireContext())
            // With no download cache, the downloaded size shows as 0.
            val cacheSpace = downloadCache?.getCacheSpace() ?: 0L
            val downloadDirectories = ExoComponentProvider.getDownloadDirectories()
            // The first download directory is measured; when there is none, the app's files
            // directory is measured instead.
            val mainPoint = downloadDirectories.firstOrNull()?.absolutePath
                ?: requireContext().filesDir.absolutePath
            val availableSpace = FileUtils2.getAvailableSpace(mainPoint)
            val totalSpace = FileUtils2.getTotalSpace(mainPoint)
            val cacheSpaceText = ExceptionUtil.convert2Space(cacheSpace)
            // Despite its name, this holds the available space, which the label shows as the free
            // amount.
            val usedSpaceText = ExceptionUtil.convert2Space(availableSpace)
            val totalSpaceText = ExceptionUtil.convert2Space(totalSpace)
            handler.post {
                SpaceTextUpdater(
                    this@SeriesDownloadFragment, cacheSpaceText, usedSpaceText, totalSpaceText
                ).update()
            }
        }
    }

    class SpaceTextUpdater(
        val outer: SeriesDownloadFragment,
        val cacheSpaceText: String,
        val usedSpaceText: String,
        val totalSpaceText: String,
    ) {
        fun update() {
            outer.binding.spaceInfo.text =
                "已下载 : $cacheSpaceText 可用空间：$usedSpaceText 总共：$totalSpaceText"
        }
    }

    /**
     * Replaces the whole list with the downloader's stored series rather than merging, so repeated
     * calls never duplicate rows.
     */
    fun loadDownloadedSeries() {
        val downloadedSeries = SeriesDownloader.instance.loadDownloadSeries()
        adapter.apply {
            items.clear()
            items.addAll(downloadedSeries)
            notifyDataSetChanged()
        }
        binding.setEmpty(adapter.itemCount == 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            back.setOnClickListener(ViewClickDispatcher(this@SeriesDownloadFragment, 4))
            setEditable(true)
            SeriesDownloader.instance.addListener(downloadCallbackLazy.value as Function0<Unit>)
            list.addItemDecoration(FSDividerItemDecoration(requireContext()))
            list.adapter = adapter
            // Both callbacks set the same label: "unselect all" only when every item is selected.
            adapter.selectionListener = object : MultipleSelect2Adapter.SelectionListener {
                override fun onSelectionChanged() {
                    if (adapter.isAllSelected()) {
                        selectAll.text = getString(R.string.unselect_all)
                    } else {
                        selectAll.text = getString(R.string.select_all)
                    }
                }

                override fun onModeChanged() {
                    if (adapter.isAllSelected()) {
                        selectAll.text = getString(R.string.unselect_all)
                    } else {
                        selectAll.text = getString(R.string.select_all)
                    }
                }
            }
            edit.setOnClickListener(ActionClickListener(this@SeriesDownloadFragment, 3))
            cancel.setOnClickListener(com.maxkeppeler.sheets.core.c_2(this@SeriesDownloadFragment, 6))
            delete.setOnClickListener(com.maxkeppeler.sheets.core.d_2(this@SeriesDownloadFragment, 3))
            clear.setOnClickListener(TaggedClickListener(this@SeriesDownloadFragment, 4))
            selectAll.setOnClickListener(androidx.navigation.b(this@SeriesDownloadFragment, 6))
            downloadAll.setOnClickListener(ActionClickListener2(this@SeriesDownloadFragment, 3))
            adapter.setClickListener(androidx.camera.camera2.interop.d_2(this@SeriesDownloadFragment, 7))
        }
        // Button state is set before the list loads, so both reflect the downloader's state on
        // first display.
        updateDownloadState()
        loadDownloadedSeries()
    }

    /**
     * Binds the inflated layout view to its generated binding for the base fragment.
     */
    class DownloadBindingFunction : Function1<View, ActivityVideoDownloadBinding> {
        override fun invoke(p1: View): ActivityVideoDownloadBinding =
            ActivityVideoDownloadBinding.bind(p1)

        companion object {
            val BINDER = DownloadBindingFunction()
        }
    }

    /**
     * Runs a download action, letting the Wi-Fi prompt decide first whether the block runs.
     */
    class LoginRequiredCallback(private val fragment: SeriesDownloadFragment) :
        Function1<(Boolean) -> Unit, Unit> {
        override fun invoke(block: (Boolean) -> Unit) {
            val requireActivity = fragment.requireActivity()
            val wifiConfirmed =
                DownloadPromptHelper(requireActivity).confirmWifiBeforeRun(block)
            // A false result means the helper did not take over, so the block runs here at once
            // with true; otherwise it is not called here.
            if (!wifiConfirmed) block(true)
        }
    }
}

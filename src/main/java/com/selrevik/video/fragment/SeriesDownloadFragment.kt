/*
 * Shows the series that have been downloaded, handles batch select and delete, and has one button
 * that either starts or pauses all downloads. On view creation it wires the controls, registers a
 * refresh callback with SeriesDownloader, draws the download state and then fills the adapter from
 * SeriesRecorder. Storage figures are computed on an IO coroutine and written back to the view
 * through the main handler. The callback is unregistered in onDestroyView, since it touches views
 * that do not survive that call.
 */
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
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.navigation.fragment.findNavController
import androidx.core.os.bundleOf
import com.selrevik.video.module.video.cache.SeriesRecorder
import app.concurrent.AppCoroutineContexts
import format.ExceptionUtil
import kotlinx.coroutines.launch
import com.selrevik.framework.util.concurrent.lifecycleAwareLazy
import app.scope.GeneralUtils
import stats.StatisticsParams

class SeriesDownloadFragment :
    HomeStatisticsBaseFragment<ActivityVideoDownloadBinding>(
        R.layout.activity_video_download,
        DownloadBindingFunction.BINDER
    ) {
    /**
     * Builds the adapter lazily, with the fragment as owner and no release hook.
     */
    val adapterLazy = lifecycleAwareLazy(this, null) { VideoDownloadAdapter() }

    /**
     * The value is a SeriesDownloadRefreshAction bound to this fragment. The middle lambda
     * receives that callback and unregisters it from SeriesDownloader.
     */
    val downloadCallbackLazy = lifecycleAwareLazy<() -> Unit>(
        this,
        { SeriesDownloader.instance.removeListener(it) },
        { SeriesDownloadRefreshAction(this@SeriesDownloadFragment) }
    )

    val adapter: VideoDownloadAdapter
        get() = adapterLazy.value

    override fun getStatisticsParams(): HashMap<String, String> {
        return StatisticsParams.paramsOf("page", "DOWNLOAD_SERIES")
    }

    /**
     * Removes the series from the downloader first. It then drops the same entries from the
     * adapter using equality-based removeAll and redraws the whole list. For example, deleting all
     * 3 of 3 items leaves itemCount 0, so setEmpty(true) shows the empty state.
     */
    fun removeSeries(series: List<Series>) {
        SeriesDownloader.instance.removeSeries(series)
        adapter.apply {
            items.removeAll(series)
            notifyDataSetChanged()
            clearSelection()
        }
        binding.setEmpty(adapter.itemCount == 0)
    }

    /**
     * Reads totalStats once. The completed and downloading checks are independent: completion only
     * hides the button, while downloading picks the grey pause style over the white download
     * style.
     */
    fun updateDownloadState() {
        val state = SeriesDownloader.instance.totalStats
        if (state.state.isCompleted) {
            binding.downloadAll.visibility = View.GONE
        } else {
            binding.downloadAll.visibility = View.VISIBLE
        }
        if (state.state.isDownloading) {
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

        // Disk queries run on the IO context. Cache space falls back to 0 when there is no
        // download cache. The measured directory falls back to filesDir when there are no download
        // directories.
        GeneralUtils.createContextScope(AppCoroutineContexts.ioContext).launch {
            val downloadCache = ExoComponentProvider.getDownloadCache(requireContext())
            val cacheSpace = downloadCache?.getCacheSpace() ?: 0L
            val downloadDirectories = ExoComponentProvider.getDownloadDirectories()
            val mainPoint = downloadDirectories.firstOrNull()?.absolutePath
                ?: requireContext().filesDir.absolutePath
            val availableSpace = FileUtils2.getAvailableSpace(mainPoint)
            val totalSpace = FileUtils2.getTotalSpace(mainPoint)
            val cacheSpaceText = ExceptionUtil.formatSize(cacheSpace)
            val usedSpaceText = ExceptionUtil.formatSize(availableSpace)
            val totalSpaceText = ExceptionUtil.formatSize(totalSpace)
            // Views may only be changed on the main thread, so the formatted strings are posted
            // back there.
            mainHandler.post {
                SpaceTextUpdater(
                    this@SeriesDownloadFragment, cacheSpaceText, usedSpaceText, totalSpaceText
                ).update()
            }
        }
    }

    /**
     * Holds already-formatted size strings so that the main-thread step only assigns text.
     */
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
     * Replaces the adapter contents with every series SeriesRecorder has recorded, rather than
     * merging into the current list.
     */
    fun loadDownloadedSeries() {
        val downloadedSeries = SeriesRecorder.instance.getAllSeries()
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
            // The lazy returns the same callback instance, so onDestroyView can remove exactly the
            // listener added here.
            SeriesDownloader.instance.addListener(downloadCallbackLazy.value)
            list.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            list.adapter = adapter
            // Both events recompute the select-all label from the current selection, so the label
            // stays correct after a selection change or a mode switch.
            adapter.selectionListener = object : MultipleSelect2Adapter.SelectionListener {
                override fun onSelectionChanged() {
                    if (adapter.isSelectedAll()) {
                        selectAll.text = getString(R.string.unselect_all)
                    } else {
                        selectAll.text = getString(R.string.select_all)
                    }
                }

                override fun onModeChanged() {
                    if (adapter.isSelectedAll()) {
                        selectAll.text = getString(R.string.unselect_all)
                    } else {
                        selectAll.text = getString(R.string.select_all)
                    }
                }
            }
            edit.setOnClickListener(ActionClickListener(this@SeriesDownloadFragment, 3))
            cancel.setOnClickListener { adapter.setSelectMode(false) }
            delete.setOnClickListener(TaggedClickListener(this@SeriesDownloadFragment, 4))
            clear.setOnClickListener(TaggedClickListener(this@SeriesDownloadFragment, 4))
            // Acts as a toggle: with everything selected it clears the selection, otherwise it
            // selects every item.
            selectAll.setOnClickListener {
                if (adapter.isSelectedAll()) adapter.clearSelection() else adapter.selectAll()
            }
            downloadAll.setOnClickListener(ActionClickListener2(this@SeriesDownloadFragment, 3))
            // Opens the episode download screen, passing the tapped series' showIdCode under the
            // "seriesIdCode" key.
            adapter.setClickListener { series ->
                findNavController().navigate(R.id.action_global_epDownload, bundleOf("seriesIdCode" to series.showIdCode))
            }
        }
        // The button state is drawn before the list loads. Both run only after the listener is
        // registered, so no download update is missed.
        updateDownloadState()
        loadDownloadedSeries()
    }

    // the listener touches the views: it goes with them (the fragment outlives its view on the back stack)
    override fun onDestroyView() {
        SeriesDownloader.instance.removeListener(downloadCallbackLazy.value)
        super.onDestroyView()
    }

    /**
     * Passed to the base class to turn the inflated root view into its binding. A single shared
     * BINDER instance is used.
     */
    class DownloadBindingFunction : Function1<View, ActivityVideoDownloadBinding> {
        override fun invoke(p1: View): ActivityVideoDownloadBinding =
            ActivityVideoDownloadBinding.bind(p1)

        companion object {
            val BINDER = DownloadBindingFunction()
        }
    }

    /**
     * Always runs the block with true. If confirmWifiBeforeRun returns true, the block runs from
     * the helper's callback; if it returns false, the block runs immediately.
     */
    class LoginRequiredCallback(private val fragment: SeriesDownloadFragment) :
        Function1<(Boolean) -> Unit, Unit> {
        override fun invoke(block: (Boolean) -> Unit) {
            val requireActivity = fragment.requireActivity()
            val wifiConfirmed =
                DownloadPromptHelper(requireActivity).confirmWifiBeforeRun { block(true) }
            if (!wifiConfirmed) block(true)
        }
    }

    /** Stops and deletes the selected series once the delete dialog is confirmed. */
    class StopAndDeleteCallback(private val fragment: SeriesDownloadFragment, private val series: List<Series>) : () -> Unit {
        /**
         * Deletes the list captured at construction, through removeSeries, so the adapter and
         * empty state update together.
         */
        override fun invoke() = fragment.removeSeries(series)
    }
}

/*
 * Shows the downloaded episodes of one series and lets the user start or pause the whole series
 * download, download single or selected episodes, delete a selection and see storage figures.
 * onViewCreated resolves the series from an id code in saved state or arguments and leaves the
 * page when none is found. It then hooks a listener into SeriesDownloader so every download state
 * change redraws the download bar, fills the adapter sorted by epId and draws the bar once. The
 * nested callback classes hold the fragment and call back into its adapter, deleteEpisodes or
 * navigation.
 */
package com.selrevik.video.fragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.selrevik.framework.util.FileUtils2
import com.selrevik.video.activity.detail.DownloadPromptHelper
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ActivityEpisodeDownloadBinding
import com.selrevik.video.module.video.cache.SeriesDownloader
import com.selrevik.video.module.video.cache.SeriesRecorder
import com.selrevik.video.olcs.R
import com.selrevik.video.util.video.ExoComponentProvider
import com.selrevik.video.view.adapter.EpisodeDownloadAdapter
import com.selrevik.video.view.adapter.MultipleSelect2Adapter
import androidx.recyclerview.widget.DividerItemDecoration
import app.concurrent.AppCoroutineContexts
import format.ExceptionUtil
import kotlinx.coroutines.launch
import com.selrevik.framework.util.concurrent.lifecycleAwareLazy
import app.scope.GeneralUtils
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class EpisodeDownloadFragment :
    HomeStatisticsBaseFragment<ActivityEpisodeDownloadBinding>(
        R.layout.activity_episode_download,
        ActivityEpisodeDownloadBinding::bind,
    ) {

    /**
     * The adapter is built on first access from mSeries, so it must not be read before
     * onViewCreated assigns mSeries; reading the lateinit field earlier throws
     * UninitializedPropertyAccessException.
     */
    private val adapterLazy =
        lifecycleAwareLazy(this, null) {
            EpisodeDownloadAdapter(mSeries)
        }

    /**
     * Built with requireActivity, so first access must happen while the fragment is attached.
     */
    private val presenterLazy = lifecycleAwareLazy(this, null) { DownloadPromptHelper(requireActivity()) }
    val presenter: DownloadPromptHelper
        get() = presenterLazy.value

    // Refreshes the download bar whenever the download state changes; detached again on destroy
    private val cacheListenerLazy =
        lifecycleAwareLazy(this, { listener: () -> Unit -> SeriesDownloader.instance.removeListener(listener) }) {
            { updateDownloadUi() }
        }

    /**
     * Each read goes through the lazy, which is meant to hand out the listener that addListener
     * received, so the cleanup can remove that same listener again.
     */
    private val cacheListener: () -> Unit
        get() = cacheListenerLazy.value

    lateinit var mSeries: Series

    /**
     * An empty value means no series is known; onViewCreated leaves the page in that case.
     */
    private var seriesIdCode: String = ""

    override fun getStatisticsParams(): HashMap<String, String> = hashMapOf("page" to "DOWNLOAD_EP")

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the id across recreation so the series can be looked up again without relying on
        // the arguments.
        outState.putString("seriesIdCode", seriesIdCode)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Saved state wins over arguments, and a missing key in both gives "".
        seriesIdCode =
            if (savedInstanceState != null) {
                savedInstanceState.getString("seriesIdCode").orEmpty()
            } else {
                arguments?.getString("seriesIdCode").orEmpty()
            }
        if (seriesIdCode.isEmpty()) {
            findNavController().navigateUp()
            return
        }
        // The id may name a series the downloader no longer knows, so a null result also leaves
        // the page.
        val series = SeriesDownloader.instance.findSeries(seriesIdCode)
        if (series == null) {
            findNavController().navigateUp()
            return
        }
        this.mSeries = series
        binding.ivBack.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.tvTitle.text = series.showTitle

        // Registered only after the series is resolved, so the early returns above leave no
        // listener behind.
        SeriesDownloader.instance.addListener(cacheListener)
        binding.recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        binding.recyclerView.adapter = adapter
        adapter.setClickListener { episode ->
            presenter.requestDownload(episode, mSeries, RefreshCallback(this))
        }
        adapter.setLongClickListener(LongClickCallback(this))
        adapter.selectionListener =
            object : MultipleSelect2Adapter.SelectionListener {
                override fun onModeChanged() {
                    updateSelectAllText()
                }

                override fun onSelectionChanged() {
                    updateSelectAllText()
                }
            }

        // Tapping the selection status bar leaves selection mode.
        binding.selectStatus.setOnClickListener {
            adapter.setSelectMode(false)
        }

        // Toggles the selection: when every row is selected it clears them, otherwise it selects
        // all; btnSelectAll below does the same.
        binding.selectedAll.setOnClickListener {
            if (adapter.isSelectedAll()) {
                adapter.clearSelection()
            } else {
                adapter.selectAll()
            }
        }
        binding.btnDeleteHistory.setOnClickListener {
            deleteEpisodes(adapter.selectedItems)
        }
        // Requests a download for each selected episode, then leaves selection mode.
        binding.statusExhibition.setOnClickListener {
            for (episode in adapter.selectedItems) {
                presenter.requestDownload(episode, mSeries, RefreshCallback(this))
            }
            adapter.setSelectMode(false)
        }
        binding.btnSelectAll.setOnClickListener {
            if (adapter.isSelectedAll()) {
                adapter.clearSelection()
            } else {
                adapter.selectAll()
            }
        }
        binding.btnStartPause.setOnClickListener {
            // Chooses the action from the current state, then redraws at once instead of waiting
            // for the listener.
            val state = SeriesDownloader.instance.getSeriesStats(mSeries).state
            if (state.isDownloading) {
                SeriesDownloader.instance.pauseSeriesDownload(mSeries)
            } else {
                SeriesDownloader.instance.downloadSeries(mSeries)
            }
            updateDownloadUi()
        }

        loadEpisodes()
        updateDownloadUi()
    }

    /**
     * Removes each download, refreshes the stats once after the loop and clears the selection; an
     * empty list only refreshes and clears.
     */
    fun deleteEpisodes(episodes: List<Episode>) {
        for (episode in episodes) {
            SeriesDownloader.instance.removeDownload(episode)
        }
        SeriesDownloader.instance.refreshStats()
        adapter.clearSelection()
    }

    val adapter: EpisodeDownloadAdapter
        get() = adapterLazy.value

    /**
     * Runs on every mode and selection change, so the label always matches whether all rows are
     * selected.
     */
    private fun updateSelectAllText() {
        binding.btnSelectAll.text =
            if (adapter.isSelectedAll()) {
                getString(R.string.unselect_all)
            } else {
                getString(R.string.select_all)
            }
    }

    private fun updateDownloadUi() {
        val stats = SeriesDownloader.instance.getSeriesStats(mSeries)
        val state = stats.state
        // The button is hidden when the series is completed or has no counted episodes, e.g. count
        // 0 gives GONE even when the state is not completed.
        if (state.isCompleted || stats.count <= 0) {
            binding.btnStartPause.visibility = View.GONE
        } else {
            binding.btnStartPause.visibility = View.VISIBLE
        }
        // While downloading, the bar shows the grey pause look; in any other state it shows the
        // download look.
        if (state.isDownloading) {
            binding.icDownloadPause.setImageResource(R.drawable.ic_video_download_pause)
            binding.tvDownloadPause.setText(R.string.all_pause)
            ImageViewCompat.setImageTintList(
                binding.icDownloadPause,
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.text_gray_4)),
            )
            binding.tvDownloadPause.setTextColor(resources.getColor(R.color.text_gray_4))
            binding.btnStartPause.setBackgroundResource(R.drawable.selector_disabled_corner_6dip)
        } else {
            binding.icDownloadPause.setImageResource(R.drawable.ic_video_download)
            binding.tvDownloadPause.setText(R.string.all_download)
            ImageViewCompat.setImageTintList(
                binding.icDownloadPause,
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.white)),
            )
            binding.tvDownloadPause.setTextColor(resources.getColor(R.color.white))
            binding.btnStartPause.setBackgroundResource(R.drawable.selector_color_primary_corner_6dip)
        }

        // Storage figures are read off the main thread and shown on it afterwards
        GeneralUtils.createContextScope(AppCoroutineContexts.ioContextBare).launch {
            // A missing cache counts as 0 bytes downloaded.
            val cache = ExoComponentProvider.getDownloadCache(requireContext())
            val cacheSpace =
                cache?.cacheSpace ?: 0L
            val downloadDirs = ExoComponentProvider.getDownloadDirectories()
            // Falls back to the app's files directory when no download directory exists.
            val dir = downloadDirs.firstOrNull()?.absolutePath ?: requireContext().filesDir.absolutePath
            // File.usableSpace gives the bytes still available to the app on that volume.
            val usedSpace = File(dir).usableSpace
            val totalSpace = FileUtils2.getTotalSpace(dir)
            val cacheSpaceText = ExceptionUtil.formatSize(cacheSpace)
            val usedSpaceText = ExceptionUtil.formatSize(usedSpace)
            val totalSpaceText = ExceptionUtil.formatSize(totalSpace)
            // Posts back to the main thread, then launchWhenResumed holds the view update until
            // the fragment is at least resumed.
            mainHandler.post {
                lifecycleScope.launchWhenResumed {
                    binding.tvSpaceTips.text = "已下载 : " + cacheSpaceText + " 可用空间：" + usedSpaceText + " 总共：" + totalSpaceText
                }
            }
        }
    }

    private fun loadEpisodes() {
        // Episodes are read right away; the coroutine sorts them by epId ascending, replaces the
        // adapter's items entirely and redraws the whole list.
        val episodes = SeriesRecorder.instance.getSeriesEpisodes(mSeries)
        lifecycleScope.launchWhenCreated {
            val adapter = adapter
            val sortedEps = episodes.sortedWith(compareBy<Episode> { it.epId })
            adapter.items.clear()
            adapter.items.addAll(sortedEps)
            adapter.notifyDataSetChanged()
        }
    }

    /** Refreshes the download figures and the rows after a download was added, paused or removed. */
    class RefreshCallback(private val fragment: EpisodeDownloadFragment) : (Boolean, Boolean) -> Unit {
        /**
         * The two flags act independently, e.g. (true, false) refreshes only the stats and (false,
         * true) only redraws the rows.
         */
        override fun invoke(refresh: Boolean, notify: Boolean) {
            if (refresh) SeriesDownloader.instance.refreshStats()
            if (notify) fragment.adapter.notifyDataSetChanged()
        }
    }

    /** The rows' long-press listener; EpisodeDownloadLongClickListener reaches the fragment through it. */
    class LongClickCallback(val fragment: EpisodeDownloadFragment) :
        MultipleSelect2Adapter.ItemLongClickListener<Episode>

    /** Deletes the selected episodes once the delete dialog is confirmed. */
    class EpisodeDownloadCallback(
        private val fragment: EpisodeDownloadFragment,
        private val episodes: List<Episode>
    ) : () -> Unit {
        /**
         * Deletes exactly the episodes captured when the callback was created.
         */
        override fun invoke() = fragment.deleteEpisodes(episodes)
    }

    /** Deletes every download of the series once the clear dialog is confirmed, then leaves. */
    class ClearDownloadCallback(private val fragment: EpisodeDownloadFragment) : () -> Unit {
        override fun invoke() {
            // Removes the whole series from the downloader before leaving the page.
            SeriesDownloader.instance.removeSeries(listOf(fragment.mSeries))
            fragment.findNavController().navigateUp()
        }
    }

    /** Blocks run on the fragment's lifecycle to refresh the download figures. */
    object DownloadRefresh {
        /** Shows the storage figures (downloaded, free, total) once the fragment is resumed. */
        class ResumedBlock(
            private val fragment: EpisodeDownloadFragment,
            private val cacheSpace: Ref.ObjectRef<*>,
            private val usedSpace: Ref.ObjectRef<*>,
            private val totalSpace: Ref.ObjectRef<*>,
            continuation: Continuation<*>?,
        ) : suspend (CoroutineScope) -> Unit {
            /**
             * Reads each ref's element when the block runs, so it shows whatever the refs hold at
             * that moment, in the same text layout as updateDownloadUi.
             */
            override suspend fun invoke(scope: CoroutineScope) {
                fragment.binding.tvSpaceTips.text =
                    "已下载 : " + cacheSpace.element + " 可用空间：" + usedSpace.element + " 总共：" + totalSpace.element
            }
        }
    }
}

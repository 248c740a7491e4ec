/*
 * Decides what happens when the user asks to download an episode: it enforces the offline-video
 * limit, offers cancel or remove dialogs for episodes already in progress or recorded, and asks
 * before starting a download off Wi-Fi. requestDownload is the entry point. It reads the shared
 * SeriesRecorder and SeriesDownloader singletons and reports back through refresh(refresh,
 * notify). The Wi-Fi gate depends on the companion flag wifiConfirmEnabled, shared by all
 * instances. It either shows a ConfirmDialog whose confirm button runs the task later, or tells
 * the caller to run the task now. Every dialog is shown on the activity's supportFragmentManager.
 */
package com.selrevik.video.activity.detail

import androidx.fragment.app.FragmentActivity
import com.selrevik.framework.util.NetworkUtils2
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.module.video.cache.DownloadInfo
import com.selrevik.video.module.video.cache.SeriesDownloader
import com.selrevik.video.module.video.cache.SeriesRecorder
import com.selrevik.video.olcs.R
import com.selrevik.video.util.GlobalConfigManager
import com.selrevik.video.util.ToastUtils
import com.selrevik.video.view.dialog.ConfirmDialog
import framework.Framework

class DownloadPromptHelper(val activity: FragmentActivity) {

    fun requestDownload(
        episode: Episode,
        series: Series,
        refresh: (refresh: Boolean, notify: Boolean) -> Unit
    ) {
        val downloader = SeriesDownloader.instance
        val recorder = SeriesRecorder.instance
        // This counts all recorded episodes across every series, not only those of this series.
        val downloadedEpisodes = recorder.getAllEpisodes().size
        // The limit blocks only new episodes; an episode that hasBeenGroup reports as recorded
        // gets through even at the limit. Example: with a limit of 50 and 50 recorded, a new
        // episode is refused but a recorded one is not.
        if (downloadedEpisodes >= GlobalConfigManager.downloadLimit && !recorder.hasGroupEpisode(episode)) {
            SeriesDownloader.sendLimitStatistic()
            ToastUtils.showFailureToast(
                "最多只能下载 ${GlobalConfigManager.downloadLimit} 个离线视频，当前选择超出限制，您可以删除已经观看完毕的视频！",
                false
            )
            // refresh(false, false) tells the caller that nothing changed.
            refresh(false, false)
        } else {
            val downloadStatistic = downloader.getEpisodeStats(episode)
            val state = downloadStatistic.state
            // Idle, paused and failed episodes all take the start path below; any other state
            // picks a dialog. A state that is neither shouldPrompt nor isRemovable does nothing,
            // and refresh is not called.
            if (!state.isIdle && !state.isPaused && !state.isFailed) {
                when {
                    state.shouldPrompt -> showCancelDownloadDialog(
                        episode,
                        series,
                        downloadStatistic,
                        refresh
                    )

                    state.isRemovable -> showRemoveRecordDialog(
                        episode,
                        refresh
                    )
                }
            } else {
                // If the Wi-Fi dialog is shown, the download waits for RequestDownloadCallback on
                // confirm. If not, it is added at once and the caller refreshes with both flags
                // true.
                if (!confirmWifiBeforeRun(RequestDownloadCallback(episode, series, refresh))) {
                    downloader.addDownload(episode, series)
                    refresh(true, true)
                }
            }
        }
    }

    fun confirmWifiForBatch(
        data: ArrayList<Episode>,
        series: Series,
        task: () -> Unit
    ): Boolean {
        // Returns true when the dialog was shown, in which case the task runs only if the user
        // confirms. Returns false when on Wi-Fi or when the prompt is off; the task is never run
        // directly here.
        if (!NetworkUtils2.isWifiAvailable(activity) && wifiConfirmEnabled) {
            ConfirmDialog.Builder().apply {
                setMessageRes(R.string.download_no_wifi_2)
                setConfirmTextRes(R.string.continue_download)
                setCancelTextRes(R.string.pause_download)
                onConfirm = task
            }.build().show(activity.supportFragmentManager, "wifi_confirm")
            return true
        }
        return false
    }

    fun confirmWifiBeforeRun(task: () -> Unit): Boolean {
        // The return value has the same meaning as in confirmWifiForBatch: true means the task
        // waits on the dialog, false means the caller must run it itself.
        if (!NetworkUtils2.isWifiAvailable(activity) && wifiConfirmEnabled) {
            ConfirmDialog.Builder().apply {
                setMessageRes(R.string.download_no_wifi_2)
                setConfirmTextRes(R.string.continue_download)
                setCancelTextRes(R.string.pause_download)
                onConfirm = task
            }.build().show(activity.supportFragmentManager, "wifi_confirm")
            return true
        }
        return false
    }

    /** Runs task at once and returns true on Wi-Fi (or with the prompt off); false means not run. */
    fun startIfOnWifi(task: () -> Unit): Boolean {
        if (NetworkUtils2.isWifiAvailable(activity) || !wifiConfirmEnabled) {
            task()
            return true
        }
        return false
    }

    fun pauseDownload(episode: Episode, series: Series, info: DownloadInfo, refresh: (Boolean, Boolean) -> Unit) {
        // Only an episode that is downloading is paused, but refresh runs in every case.
        if (info.state.isDownloading) SeriesDownloader.instance.pauseDownload(episode, series)
        refresh(true, true)
    }

    /** Resumes a paused episode of a recorded series. */
    fun resumeDownload(episode: Episode, refresh: (Boolean, Boolean) -> Unit) {
        // The series is looked up by the episode's showIdCode. If none is found, nothing resumes,
        // but refresh still runs.
        SeriesDownloader.instance.findSeries(episode.showIdCode)?.let {
            SeriesDownloader.instance.resumeDownload(episode, it)
        }
        refresh(true, true)
    }

    private fun showCancelDownloadDialog(
        episode: Episode,
        series: Series,
        downloadStatistic: DownloadInfo,
        afterConfirm: (refresh: Boolean, notify: Boolean) -> Unit
    ) {
        // The shown percentage is percent plus 1, truncated: 41.6 gives 42. The doubled %% prints
        // a literal percent sign.
        val message = String.format(
            "本视频已下载 %d %% ，是否取消下载(彻底删除包含已下载文件)？",
            (downloadStatistic.percent + 1).toInt()
        )
        ConfirmDialog.Builder().apply {
            setMessageText(message)
            setConfirmTextRes(R.string.continue_download)
            setCancelTextRes(R.string.remove_download)
            centerText = Framework.context.getString(R.string.pause_download)
            // Cancel runs CancelDownloadCallback and the middle button runs
            // RemoveDownloadCallback; no onConfirm is set in this builder.
            onCancel = CancelDownloadCallback(episode, afterConfirm)
            onCenter = RemoveDownloadCallback(episode, series, afterConfirm)
        }.build()
            .show(activity.supportFragmentManager, "cancel_downloading")
    }

    private fun showRemoveRecordDialog(episode: Episode, afterConfirm: (refresh: Boolean, notify: Boolean) -> Unit) {
        ConfirmDialog.Builder().apply {
            message = "是否彻底删除该下载记录（包含已下载的文件）？"
            setConfirmTextRes(R.string.keep_download)
            setCancelTextRes(R.string.remove_download)
            // Only the cancel button carries a callback here.
            onCancel = RemoveRecordCallback(episode, afterConfirm)
        }.build().show(activity.supportFragmentManager, "cancel_downloading")
    }

    companion object {
        /**
         * This flag is shared by all instances. When it is false, both confirm methods skip the
         * dialog and return false, and startIfOnWifi runs its task on any network.
         */
        var wifiConfirmEnabled = true
    }
}

package com.selrevik.video.activity.detail

import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series

/** Downloads a batch of episodes, asking first when not on Wi-Fi. */
class DownloadTask(
    private val helper: DownloadPromptHelper,
    private val episodes: ArrayList<Episode>,
    private val series: Series,
    private val refresh: () -> Unit
) : () -> Unit {
    override fun invoke() {
        val download = DownloadCallback(episodes, series, refresh)
        if (!helper.confirmWifiForBatch(episodes, series, download)) {
            download()
        }
    }
}

package com.selrevik.video.module.video.cache

/** Resumes the downloads of every recorded series once the Wi-Fi prompt lets it run. */
class DownloadResumer(private val downloader: SeriesDownloader) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        for (series in SeriesRecorder.instance.getAllSeries()) {
            downloader.downloadSeries(series)
        }
    }
}

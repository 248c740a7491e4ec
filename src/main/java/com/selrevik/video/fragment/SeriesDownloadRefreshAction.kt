/*
 * Refreshes the download fragment by updating download state first, then reloading downloaded
 * series.
 */
package com.selrevik.video.fragment

class SeriesDownloadRefreshAction(private val fragment: SeriesDownloadFragment) :
    () -> Unit {

  override fun invoke() {
    fragment.updateDownloadState()
    fragment.loadDownloadedSeries()
  }
}

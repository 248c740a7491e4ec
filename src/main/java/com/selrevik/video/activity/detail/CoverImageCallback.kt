/*
 * Loads a series cover image into the UPnP control layout's cover view whenever a series value is
 * delivered.
 */
package com.selrevik.video.activity.detail

import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.repo.AppRepository
import app.image.loadUrl

class CoverImageCallback(private val layout: UpnpControlLayout) : Function1<Series?, Unit> {

    override fun invoke(series: Series?) {
        // A null series is ignored. Otherwise AppRepository.currentSeries, when set, is used
        // instead of the delivered series, and nothing loads if the chosen series has no showImg.
        if (series != null) {
            (AppRepository.currentSeries ?: series).showImg?.let { showImg ->
                loadUrl(UpnpControlLayout.bindingOf(layout).upnpCover, showImg)
            }
        }
    }
}

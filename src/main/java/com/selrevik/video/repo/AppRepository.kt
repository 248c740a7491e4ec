package com.selrevik.video.repo

import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.PlayInfo
import com.selrevik.video.bean.parcel.Series

/**
 * Pages that are shown as fetched: the items are the response's list. The companion holds what is
 * playing now, for the cast screens.
 */
class AppRepository<P : Parcelable, PR : BaseMoreResponse<P>> : ItemTransform<P, P, PR> {
    override fun transformItems(pageResponse: PR): List<P>? = pageResponse.list

    companion object {
        var currentEpisode: Episode? = null
        var currentSeries: Series? = null
        var currentPlayInfo: PlayInfo? = null

        /** Returns the play info handed over for the cast panel and clears it. */
        fun takeCurrentPlayInfo(): PlayInfo? = currentPlayInfo.also { currentPlayInfo = null }
    }
}

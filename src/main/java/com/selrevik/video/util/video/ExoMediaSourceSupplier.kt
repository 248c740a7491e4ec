package com.selrevik.video.util.video

import android.net.Uri

/** What is playing now, for the player's statistics: its URI, show and episode codes. */
object ExoMediaSourceSupplier {
    @Volatile
    var statisticsUri: Uri? = null

    @Volatile
    var statisticsSeriesInfo: String? = null

    @Volatile
    var statisticsEpInfo: String? = null
}

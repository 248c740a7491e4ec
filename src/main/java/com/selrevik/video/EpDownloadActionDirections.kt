/*
 * Packages a series code into the navigation arguments for the global episode-download action, so
 * a NavController can open that destination with it.
 */
package com.selrevik.video

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selrevik.video.olcs.R

data class EpDownloadActionDirections(val seriesIdCode: String) :
    NavDirections {
    override fun getActionId() = R.id.action_global_epDownload
    override fun getArguments(): Bundle =
        Bundle().apply {
            putString("seriesIdCode", seriesIdCode)
        }

    override fun toString(): String = "ActionGlobalEpDownload(seriesIdCode=$seriesIdCode)"
}

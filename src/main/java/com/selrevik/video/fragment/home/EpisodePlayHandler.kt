/*
 * Plays a picked episode through the player view model using the current show id code and source
 * page. When no show id code is set, it only logs a warning.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.Episode
import com.tencent.mars.xlog.Log

internal class EpisodePlayHandler(private val introduction: EpisodeIntroduction) : (Episode) -> Unit {
    override fun invoke(episode: Episode) {
        val showIdCode = introduction.playerViewModel.showIdCode.value
        if (showIdCode != null) {
            introduction.playerViewModel.playEpisodeInfo(
                showIdCode,
                episode,
                introduction.playerViewModel.fromPage.value!!
            )
        } else {
            Log.w(introduction.logTag, "Had closed player.")
        }
    }
}

/*
 * Attaches a play's episode id to an episode record and saves it. It reads the series from the
 * shared map, or else fetches it from the API and caches it there, then finds the play whose
 * playIdCode matches the episode's.
 */
package com.selrevik.video.module.video.cache

import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.repo.FavoriteApiHolder
import com.tencent.mars.xlog.Log

@Suppress("NAME_SHADOWING")
internal suspend fun updateSeriesDetail(
    recorder: SeriesRecorder,
    seriesDetail: HashMap<String, Series>,
    episode: Episode
) = (seriesDetail[episode.showIdCode] ?: FavoriteApiHolder.api.getShowDetail(episode.showIdCode).entity?.also {
    seriesDetail[episode.showIdCode] = it
})?.run {
    plays?.firstOrNull {
        it.playIdCode == episode.playIdCode
    }
}?.let {
    // This runs only when a matching play exists, and the result is null otherwise. The episode is
    // put into the recorder's map before the save is submitted.
    episode.reserve1 = it.episodeId.toString()
    Log.w("SeriesRecorder", "Update old record episodeId")
    with(SeriesRecorder) {
        recorder.episodeMap[episode.playIdCode] = episode
        recorder.persister.submit(SaveEpisodeOp(episode, recorder.persister.orMLitePool, episodeTable), true)
    }
}

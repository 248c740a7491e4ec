/*
 * Copies a loaded series into the player model; a null series leaves the model unchanged.
 */
package com.selrevik.video.viewmodel

import com.selrevik.video.bean.netapi.response.PlayRecord
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series

/**
 * 播放器内容更新器
 * 职责：将加载到的视频系列数据同步到播放器状态中
 */
class PlayerSeriesUpdater(private val model: PlayerViewModel) : (Series?, PlayRecord?) -> Unit {
    override fun invoke(p1: Series?, p2: PlayRecord?) {
        p1?.let {
            model.series.value = it
            model.shareForced.value = it.shareForced
            // Sort 0 keeps server order; other values show the copy reversed, so plays [a, b, c]
            // become [c, b, a].
            model.episodes.value =
                if (model.epSort.value == 0) {
                    it.plays?.toMutableList()
                } else {
                    it.plays?.toMutableList()?.asReversed()
                }
        }
    }
}

/*
 * Fetches a show's detail on the IO context and applies it to the view model only if that show is
 * still current. Its commercials are split by remark into the banner flow, the pause-ad list and
 * the video-ad queue. The series and play record then go to the callback. Request errors are
 * logged and toasted inside FetchPlayDetail, which returns null so load stops without calling the
 * callback.
 */
package com.selrevik.video.viewmodel

import app.concurrent.AppCoroutineContexts
import com.selrevik.video.bean.netapi.response.PlayDetailResponse
import com.selrevik.video.bean.netapi.response.PlayRecord
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.repo.FavoriteApiHolder
import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.withContext

internal class LoadPlayDetail(
    private val showId: String,
    private val viewModel: PlayerViewModel,
    private val action: (Series?, PlayRecord?) -> Unit
) {
    suspend fun load() {
        val result = withContext(AppCoroutineContexts.ioContext) {
            FetchPlayDetail(showId).fetch()
        } ?: return
        // A late answer for a show no longer current is dropped.
        if (viewModel.showIdCode.value != showId) return

        // Banner ads replace adListFlow's value only when commercials is non-null; otherwise the
        // earlier banner list stays.
        result.commercials?.let { commercials ->
            // 更新广告列表
            val newList = ArrayList<Ad>()
            for (ad in commercials) {
                when (ad.remark) {
                    "PLAYER_BANNER" -> {
                        newList.add(ad)
                    }
                }
            }
            viewModel.adListFlow.value = ArrayList(newList)
        }

        // 更新播放暂停广告列表
        viewModel.adList.clear()

        result.commercials?.let { commercials ->
            val newList = ArrayList<Ad>()
            for (ad in commercials) {
                when (ad.remark) {
                    "PLAYER_PAUSE" -> {
                        newList.add(ad)
                    }
                    "PLAYER_VIDEO" -> viewModel.adQueue.offer(ad)
                }
            }
            viewModel.adList.addAll(newList)
        }


        val series = result.entity
        if (series == null) {
            // A response without an entity reports null series and record to the callback.
            action(null, null)
        } else {
            viewModel.adSkipCount = result.cntSortByHot
            action(series, result.showPlayRecord)
            Log.i("PlayerViewModel", "play online series after get request detail.")

            // a failed response is reported again with empty arguments
            if (!result.isSucceed) {
                action(null, null)
            }
        }
    }

    class FetchPlayDetail (
        private val showId: String
    ) {
        @Suppress("TooGenericExceptionCaught")
        suspend fun fetch(): PlayDetailResponse? {
            // Any throwable ends in a log, a failure toast and null.
            return try {
                FavoriteApiHolder.api.getShowDetail(showId)
            } catch (e: Throwable) {
                Log.printErrStackTrace("PlayerViewModel", e, "get play detail $showId failed!")
                ToastUtils.showFailureToastRes(R.string.fbk_failure)
                null
            }
        }
    }
}

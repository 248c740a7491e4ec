/*
 * Requests six recommended shows for a channel and show type on the IO context and installs them
 * as relatedSeries. Before replacing it, a non-empty current list is pushed onto recommendHistory
 * and pageIndex is set to the new history size.
 */
package com.selrevik.video.viewmodel

import app.concurrent.AppCoroutineContexts
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.repo.FavoriteApiHolder
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.withContext

class LoadPlayRecommend(
    private val viewModel: PlayerViewModel,
    private val channelId : Int,
    private val showTypeId : Int
) {
    suspend fun load() {
        val list = try {
            withContext(AppCoroutineContexts.ioContext) {
                FetchRecommendList(channelId,showTypeId).fetch()
            }
        } catch (ex: Throwable) {
            Log.printErrStackTrace(
                "PlayerViewModel",
                ex,
                "request play recommend failed."
            )
            // A failed request still replaces relatedSeries with an empty list and still pushes
            // the old list to history.
            emptyList()
        }

        // keep the current non-empty list in the history before replacing it
        viewModel.relatedSeries.value?.let {
            it.takeIf { record -> record.isNotEmpty() }
        }?.also {
            viewModel.recommendHistory.addLast(it)
            viewModel.pageIndex.value = viewModel.recommendHistory.size
        }
        viewModel.relatedSeries.value = list ?: emptyList()
    }


    class FetchRecommendList(
        private val channelId : Int,
        private val showTypeId : Int
    ) {
        suspend fun fetch(): List<Series>? {
            // A null response yields null, which load turns into an empty list; an unsuccessful
            // one yields an empty list.
            return FavoriteApiHolder.api.getRecommendedShows(channelId, showTypeId, 6)?.let {
                if (it.isSucceed) {
                    it.list ?: emptyList()
                } else {
                    emptyList()
                }
            }
        }
    }
}

package com.selrevik.video.viewmodel

import com.selrevik.video.bean.netapi.response.PlayListResponse
import com.selrevik.video.repo.FavoriteApiHolder
import com.selrevik.video.util.ToastUtils
import com.selrevik.video.olcs.R
import com.tencent.mars.xlog.Log
import kotlin.coroutines.cancellation.CancellationException

/**
 * Never throws, except to pass on cancellation of the calling coroutine. Any failure is logged,
 * shown as a toast and returned as null, so a null result has
 * already been reported.
 */
suspend fun PlayListFetch(
    showIdCode: String,
    langId: Int,
    sourceId: Int,
    resolution: String
): PlayListResponse? {
    return kotlin.runCatching {
        FavoriteApiHolder.api.getPlayList(showIdCode, langId, sourceId, resolution)
    }.onFailure {
        if (it is CancellationException) throw it
        Log.printErrStackTrace("PlayerViewModel", it, "get play list $showIdCode failed!")
        ToastUtils.showFailureToastRes(R.string.fbk_failure)
    }.getOrNull()
}

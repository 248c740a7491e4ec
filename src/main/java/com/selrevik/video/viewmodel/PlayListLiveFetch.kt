/*
 * Fetches a play list with no error handling, so any exception reaches the caller.
 */
package com.selrevik.video.viewmodel

import com.selrevik.video.bean.netapi.response.PlayListResponse
import com.selrevik.video.repo.FavoriteApiHolder

suspend fun PlayListLiveFetch(
    showIdCode: String,
    langId: Int,
    sourceId: Int,
    resolution: String
): PlayListResponse? {
    // Unlike PlayListFetch, nothing here logs or shows a toast.
    return FavoriteApiHolder.api.getPlayList(showIdCode, langId, sourceId, resolution)
}

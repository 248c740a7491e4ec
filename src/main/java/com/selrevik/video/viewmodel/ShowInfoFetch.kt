/*
 * Calls addFavorite for the show and returns the reply; exceptions reach the caller uncaught.
 */
package com.selrevik.video.viewmodel

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.repo.FavoriteApiHolder

suspend fun ShowInfoFetch(
    showIdCode: String
): BaseResponse? {
    return FavoriteApiHolder.api.addFavorite(showIdCode)
}

/*
 * Passes showIdCodes unchanged to FavoriteApiHolder.api.deleteFavorite and returns the result, for
 * loadShowIdCodesLiveData.
 */
package com.selrevik.video.viewmodel

import com.selrevik.video.repo.FavoriteApiHolder

internal suspend fun loadShowIdCodesFromRepo(showIdCodes: String) = FavoriteApiHolder.api.deleteFavorite(showIdCodes)

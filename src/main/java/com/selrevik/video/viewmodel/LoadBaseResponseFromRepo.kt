/*
 * Returns FavoriteApiHolder.api.fetchRoot() unchanged, for loadBaseResponseLiveData to call on the
 * IO context.
 */
package com.selrevik.video.viewmodel

import com.selrevik.video.repo.FavoriteApiHolder

internal suspend fun loadBaseResponseFromRepo() = FavoriteApiHolder.api.fetchRoot()

/*
 * Returns LoginRepository.api.clearWatchHistory() unchanged, for loadSecondaryLiveData to call on
 * the IO context.
 */
package com.selrevik.video.viewmodel

import com.selrevik.video.repo.LoginRepository

internal suspend fun loadSecondaryFromRepo() = LoginRepository.api.clearWatchHistory()

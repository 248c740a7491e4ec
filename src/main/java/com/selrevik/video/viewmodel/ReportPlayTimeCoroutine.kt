/*
 * Posts a show's play time on the IO context; the result of runCatching is discarded, so any
 * failure is dropped unseen.
 */
package com.selrevik.video.viewmodel

import app.concurrent.AppCoroutineContexts
import com.selrevik.video.repo.LoginRepository
import kotlinx.coroutines.withContext

suspend fun PlayerViewModel.reportPlayTime(showIdCode: String, playIdCode: String, playTime: Int) {
    runCatching {
        withContext(AppCoroutineContexts.ioContext) {
            LoginRepository.api.recordWatch(showIdCode, playIdCode, playTime)
        }
    }
}

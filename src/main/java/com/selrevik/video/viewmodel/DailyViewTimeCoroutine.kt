/*
 * Sends the given seconds as watch time on the IO context; nothing is returned or rethrown, so
 * outcomes only reach the log.
 */
package com.selrevik.video.viewmodel

import app.concurrent.AppCoroutineContexts
import com.selrevik.video.repo.LoginRepository
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.withContext

suspend fun PlayerViewModel.reportDailyViewTime(seconds: Int) {
    withContext(AppCoroutineContexts.ioContext) {
        runCatching {
            LoginRepository.api.reportWatchTime(seconds)
        }.onSuccess {
            // A reply that arrives but is not isSucceed is logged with its contents.
            if (!it.isSucceed) {
                Log.e("PlayerViewModel", "daily view time failed : $it")
            }
        }.onFailure {
            Log.printErrStackTrace("PlayerViewModel", it, "daily view time failed")
        }
    }
}

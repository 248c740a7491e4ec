/*
 * Asks the API to increment a show's play count on the IO context, with no result returned and any
 * error ignored.
 */
package com.selrevik.video.viewmodel

import app.concurrent.AppCoroutineContexts
import com.selrevik.video.repo.FavoriteApiHolder
import kotlinx.coroutines.withContext

class SaveWatchRecord (
    private val showIdCode:String
) {
    suspend fun save(){
        // Errors are swallowed, so the caller never learns whether the count changed.
        try {
            withContext(AppCoroutineContexts.ioContext) {
                SaveWatchRecordRequest(showIdCode).send()
            }
        } catch (_: Throwable) {
        }

    }

    class SaveWatchRecordRequest(
        private val showIdCode:String
    ){
        suspend fun send(){
            FavoriteApiHolder.api.incrementPlayCount(showIdCode)
        }
    }
}

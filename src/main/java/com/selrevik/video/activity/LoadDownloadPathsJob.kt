/*
 * Loads the external storage paths on the IO context, then submits them to the activity's adapter
 * as one static page of paging data.
 */
package com.selrevik.video.activity

import androidx.paging.PagingData
import app.concurrent.AppCoroutineContexts
import kotlinx.coroutines.withContext

class LoadDownloadPathsJob(
    private val activity: DownloadPathActivity,
) {
    suspend fun run() {
        // submitData suspends in the caller's context, and only the loading step switches threads.
        activity.adapter.submitData(
            PagingData.from(
                withContext(AppCoroutineContexts.ioContext) {
                    SdcardPathsLoader(activity).load()
                }
            )
        )
    }
}

/*
 * Builds a string map describing one failed download: the error message and class, the episode's
 * play and show codes, a type code, and the request URI's uk query value and host. It logs the map
 * as an analytics event and to the error log, then sends it through RequestApiHolder and logs the
 * result.
 */
package com.selrevik.video.module.video.cache

import com.google.android.exoplayer2.offline.DownloadRequest
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.repo.RequestApiHolder
import com.selrevik.video.statistics.Analytics
import com.tencent.mars.xlog.Log

class DownloadErrorReporter(
    private val tr: Throwable?, private val ep: Episode, private val type: Int,
    private val request: DownloadRequest
) {
    suspend fun run() {
        val param = mutableMapOf<String, String>()
        param["method"] = "download_error"
        param["error"] = tr?.message ?: ""
        // When tr is null, the safe call gives null, so this entry holds the text "null", while
        // the error entry above falls back to an empty string.
        param["error_clz"] = tr?.javaClass.toString()
        param["play_id_code"] = ep.playIdCode
        param["show_id_code"] = ep.showIdCode
        param["type"] = type.toString()
        param["uk"] = request.uri.getQueryParameter("uk") ?: ""
        param["host"] = request.uri.host ?: ""
        Analytics.logEvent("download_error_2", param)
        Log.printErrStackTrace(TAG, tr, "download error statistics param : $type,$param")
        val result = RequestApiHolder.send(param)
        Log.i(TAG, "download error statistics result : $type,$result")
    }

    companion object {
        private const val TAG = "DownloadErrorReporter"
    }
}

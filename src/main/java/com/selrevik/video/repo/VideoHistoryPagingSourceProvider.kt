/*
 * Builds a new VideoHistoryPagingSource per call, sharing LoginRepository's UserApi.
 */
package com.selrevik.video.repo

object VideoHistoryPagingSourceProvider: () -> VideoHistoryPagingSource {
    override fun invoke(): VideoHistoryPagingSource {
        return VideoHistoryPagingSource(LoginRepository.api)
    }
}

/*
 * Collects the detail state flow into EpisodeCommentDetailStateHandler; with collectLatest, a
 * newer state cancels handling of an older one.
 */
package com.selrevik.video.fragment.home

import kotlinx.coroutines.flow.collectLatest

/**
 * 收集评论详情页面的状态变化并应用更新
 */
class EpisodeCommentDetailStateCollector(private val detail: EpisodeCommentDetail) {

    /**
     * 开始收集并处理状态更新
     */
    suspend fun collect() {
        detail.viewModel.detailStateFlow.collectLatest(EpisodeCommentDetailStateHandler(detail))
    }
}

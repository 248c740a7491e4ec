/*
 * Feeds each detail refresh value to EpisodeCommentDetailLoaderCollector.emit; collectLatest
 * cancels an unfinished emit once a newer value arrives.
 */
package com.selrevik.video.fragment.home

import kotlinx.coroutines.flow.collectLatest

/**
 * 评论详情页面数据加载器
 * 负责收集详情刷新流并处理数据更新
 */
class EpisodeCommentDetailLoader(private val detail: EpisodeCommentDetail) {

    /**
     * 开始收集详情刷新数据流
     */
    suspend fun collect() {
        detail.viewModel.detailRefreshFlow.collectLatest(EpisodeCommentDetailLoaderCollector(detail)::emit)
    }

}

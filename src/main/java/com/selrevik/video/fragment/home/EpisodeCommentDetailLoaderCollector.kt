package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.EpComment
import kotlinx.coroutines.flow.FlowCollector

/** Rebinds the detail page's comment each time the detail refresh re-emits the reply target. */
class EpisodeCommentDetailLoaderCollector(private val detail: EpisodeCommentDetail) : FlowCollector<EpComment?> {
    override suspend fun emit(value: EpComment?) {
        value?.let { detail.bindComment(it) }
    }
}

package com.selrevik.video.activity

import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils
import kotlinx.coroutines.flow.collectLatest

suspend fun PlayerLogicView.collectHeadSkip() {
    playerViewModel.skipHeadFlow.collectLatest { autoSkipHead ->
        if (autoSkipHead && hasVipAccess()) {
            skipHeadIntro()
            ToastUtils.showSuccessToastRes(R.string.auto_skip_video_head)
        }
    }
}

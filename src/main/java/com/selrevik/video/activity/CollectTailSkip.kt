package com.selrevik.video.activity

import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils
import kotlinx.coroutines.flow.collectLatest

suspend fun PlayerLogicView.collectTailSkip() {
    playerViewModel.skipTailFlow.collectLatest { autoSkipTail ->
        if (autoSkipTail && hasVipAccess()) {
            skipTailOutro()
            ToastUtils.showSuccessToastRes(R.string.auto_skip_video_tail)
        }
    }
}

package com.selrevik.video.activity

import androidx.lifecycle.LifecycleOwner
import com.selrevik.video.util.pref.SessionPref
import kotlinx.coroutines.flow.collectLatest

suspend fun PlayerLogicView.collectUserInfo(owner: LifecycleOwner) {
    SessionPref.userInfoFlow.collectLatest { userInfo ->
        if (userInfo == null) {
            skipState.value = 0
        } else {
            playerViewModel.series.value?.let { updateFavorite(it, owner) }
            playerViewModel.loadShowDetail(true)
        }
    }
}

package com.selrevik.video.fragment.home

import kotlinx.coroutines.CoroutineScope

internal class UpdateDanmuActivatedCoroutine(private val fragment: PlayerDetailFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            // The toggle is lit only when danmu is enabled.
            danmuPopupView.danmuToggle.isActivated = danmuViewModel().danmuEnabled.value
        }
    }
}

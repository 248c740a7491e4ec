package com.selrevik.video.activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** While the player's screen is started: skips the intro and the outro when asked to. */
class InitVideoViewBlock(private val playerLogic: PlayerLogicView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch { playerLogic.collectHeadSkip() }
        scope.launch { playerLogic.collectTailSkip() }
    }
}

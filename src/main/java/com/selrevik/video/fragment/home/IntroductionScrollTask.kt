/*
 * Runs as a coroutine body that positions the introduction's play list: it jumps to the top once
 * after a reversal, and otherwise goes to the current episode.
 */
package com.selrevik.video.fragment.home

import kotlinx.coroutines.CoroutineScope

class IntroductionScrollTask(private val introduction: EpisodeIntroduction) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val vm = introduction.playerViewModel
        val reversed = vm.episodesReversed
        vm.episodesReversed = false

        if (reversed) {
            introduction.binding.rvPlayList.scrollToPosition(0)
        } else {
            introduction.scrollToCurrentEpisode()
        }
    }
}

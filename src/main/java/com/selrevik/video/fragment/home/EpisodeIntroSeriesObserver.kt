/*
 * Observer whose behaviour depends on kind: for 0 and 1 the target must be a callback, and for any
 * other kind it must be an EpisodeIntroduction, or the cast throws.
 */
package com.selrevik.video.fragment.home

import androidx.lifecycle.Observer

internal class EpisodeIntroSeriesObserver(
    private val target: Any,
    private val kind: Int
) : Observer<Any?> {
    // Kinds 0 and 1 forward the value to a callback; any other kind refreshes the introduction page.
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (target as Function1<Any?, Unit>).invoke(value)
            1 -> (target as Function1<Any?, Unit>).invoke(value)
            else -> {
                val owner = target as EpisodeIntroduction
                // The observed value is ignored in this branch; the series is read from the player
                // view model, and a null series stops the update.
                val series = owner.playerViewModel.series.value ?: return
                owner.updateSelectorLabels(series)
                // A play URL is requested only while playEpisodeLiveData holds no value, so later
                // refreshes only update the selector labels.
                if (owner.playerViewModel.playEpisodeLiveData.value == null) {
                    owner.requestPlayUrl(series)
                }
            }
        }
    }
}

/*
 * Runnable that picks one of five actions by kind and casts target and argument to the types that
 * action expects, so a mismatched pair fails with ClassCastException only when run. Kinds 0, 1 and
 * 3 pass both values on to static methods of other classes. Kind 2 delivers a value to a
 * SingleProvider once. Any other kind updates the sort order of an EpDownloadFragment.
 */
package app.dispatch

import android.os.Handler
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import com.google.android.exoplayer2.source.ads.ServerSideAdInsertionMediaSource
import com.google.common.collect.w_2
import com.selrevik.video.player.CommonVideoPlayer
import com.selrevik.video.view.dialog.EpDownloadFragment
import provided.ProvidedValue
import provider.SingleProvider

class DispatchTask(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when(kind) {
            0 -> FragmentStrictMode.a(target as FragmentStrictMode.Policy, argument as Violation)
            1 -> ServerSideAdInsertionMediaSource.a(target as ServerSideAdInsertionMediaSource, argument as w_2)
            2 -> with(target as SingleProvider) {
                val value = argument as ProvidedValue
                // A second delivery fails here with IllegalStateException before any state
                // changes.
                check(current === SingleProvider.UNSET) { "provide() can be called only once." }
                // The pending callback is taken and cleared, and the value is published, under the
                // provider's lock; the callback then runs outside the lock.
                val callback = synchronized(this) {
                    val result = pending
                    pending = null
                    current = value
                    return@synchronized result
                }
                // The `!!` throws NullPointerException when no callback was pending.
                callback!!.onProvided(
                    value
                )

            }
            3 -> CommonVideoPlayer.setupGestureDetectorDeferred(target as CommonVideoPlayer, argument as Handler)
            else -> {
                (target as EpDownloadFragment).run {
                    // This cast smart-casts argument to Boolean for the lines below.
                    argument as Boolean
                    // The list scrolls to the top only when the order actually flips: false to
                    // true scrolls, true to true does not.
                    if (sortDescending != argument) {
                        binding.recyclerView.scrollToPosition(0)
                    }
                    sortDescending = argument
                }
            }
        }
    }
}

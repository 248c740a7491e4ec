/*
 * Dispatches each lifecycle event by kind: kind 0 passes the target, owner and event to
 * SavedStateRegistry.a, and any other kind casts the target to EpisodeComment, calling onResumed
 * on resume and PageTracker.stop on pause.
 */
package androidx.savedstate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.selrevik.video.fragment.home.EpisodeComment
import com.selrevik.video.statistics.PageTracker

/**
 * Lifecycle observer that, depending on [kind], forwards events to a [SavedStateRegistry]
 * or resumes and pauses an [EpisodeComment].
 */
class SavedStateObserver(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> SavedStateRegistry.a(target as SavedStateRegistry, source, event)
            else -> {
                val comment = target as EpisodeComment
                when (event) {
                    Lifecycle.Event.ON_RESUME -> comment.onResumed()
                    // The isTracking check plus clearing it means a repeated pause calls
                    // PageTracker.stop only once per tracking period.
                    Lifecycle.Event.ON_PAUSE -> if (comment.isTracking) {
                        PageTracker.stop(comment)
                        comment.isTracking = false
                    }
                    else -> {}
                }
            }
        }
    }
}

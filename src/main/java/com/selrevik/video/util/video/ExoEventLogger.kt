package com.selrevik.video.util.video

import android.os.SystemClock
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize
import java.text.NumberFormat
import java.util.Locale

/**
 * ExoPlayer's EventLogger that can also be added as a player and renderer listener; [startTimeMs]
 * is when it was made.
 */
open class ExoEventLogger(trackSelector: MappingTrackSelector) : EventLogger(trackSelector), Player.Listener,
    AudioRendererEventListener, VideoRendererEventListener {
    val startTimeMs: Long = SystemClock.elapsedRealtime()

    // Player.Listener and the renderer listeners both declare these, empty.
    override fun onVideoSizeChanged(videoSize: VideoSize) {}

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {}
}

/** The seconds format of ExoPlayer's EventLogger. */
object AnalyticsEventLogger {
    val TIME_FORMAT: NumberFormat = NumberFormat.getInstance(Locale.US).apply {
        minimumFractionDigits = 2
        maximumFractionDigits = 2
        isGroupingUsed = false
    }
}

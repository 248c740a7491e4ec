/*
 * Reports ExoPlayer failures and first-frame successes to a statistics endpoint, on top of
 * ExoEventLogger's own logging. Each error callback passes a short type code to
 * sendErrorStatistic. onPlayerError also clears the play cache when the cause is an invalid HTTP
 * response code. Reports run in a newly launched IO coroutine. They are skipped when
 * ExoMediaSourceSupplier has no current statistics URI, series or episode, so those must be set
 * before playback for anything to be sent.
 */
package com.selrevik.video.module.video

import android.os.SystemClock

import app.concurrent.AppCoroutineContexts
import app.config.AppConfig
import app.json.GsonHolder
import app.json.JsonUtils
import app.scope.GeneralUtils

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.selrevik.video.repo.RequestApiHolder
import com.selrevik.video.statistics.Analytics
import com.selrevik.video.util.video.AnalyticsEventLogger
import com.selrevik.video.util.video.ExoComponentProvider
import com.selrevik.video.util.video.ExoEventLogger
import com.selrevik.video.util.video.ExoMediaSourceSupplier
import com.tencent.mars.xlog.Log

import kotlinx.coroutines.launch

/**
 * 播放器事件监听
 *
 */
class PlayerEventLogger(mappringTrackSelector: MappingTrackSelector) : ExoEventLogger(mappringTrackSelector) {

    companion object {

        /**
         * Extra items go only into the local log message. The uploaded params carry just the type,
         * the exception and the play info.
         */
        fun sendErrorStatistic(type: String, tr: Throwable, vararg items: Any?) {

            val sb = StringBuilder()

            items.forEach {

                // Each item is followed by " \n ". For example, a single EventTime gives its JSON
                // followed by " \n ".
                sb.append(JsonUtils.toJson(it, GsonHolder.gson)).append(" \n ")
            }

            Log.printErrStackTrace("PlayerEventLogger", tr, "sendErrorStatistic : $type, $sb")

            // launch returns at once, so the caller never waits for the upload.
            GeneralUtils.createContextScope(AppCoroutineContexts.ioContextBare).launch {

                // Any missing value ends the coroutine silently, so neither Analytics nor the
                // server gets the event.
                val playUri = ExoMediaSourceSupplier.statisticsUri ?: return@launch
                val showId = ExoMediaSourceSupplier.statisticsSeriesInfo ?: return@launch
                val epId = ExoMediaSourceSupplier.statisticsEpInfo ?: return@launch
                val params = mapOf(
                    "method" to "player_error",
                    "play_id_code" to epId,
                    "show_id_code" to showId,
                    "error" to (tr.message ?: ""),
                    "error_clz" to tr.javaClass.simpleName,
                    "uk" to (playUri.getQueryParameter("uk") ?: ""),
                    "host" to (playUri.host ?: ""),
                    "type" to type
                )
                // Analytics is called before the send, so the event is recorded even if the upload
                // then fails.
                Analytics.logEvent("video_error", params)
                val result = RequestApiHolder.send(params)
                // Only the result log line is guarded here. A failure inside send is not
                // caught.
                runCatching {

                    Log.i("PlayerEventLogger", "player error statistics result : $type,$result")
                }
            }
        }
    }

    /**
     * The overloads with and without EventTime report the same type code. EventTime only adds to
     * the local log text.
     */
    override fun onAudioCodecError(eventTime: AnalyticsListener.EventTime, audioCodecError: Exception) {
        super.onAudioCodecError(eventTime, audioCodecError)
        sendErrorStatistic("ac-err", audioCodecError, eventTime)
    }

    override fun onAudioCodecError(audioCodecError: Exception) {
        super.onAudioCodecError(audioCodecError)
        sendErrorStatistic("ac-err", audioCodecError)
    }

    override fun onAudioSinkError(eventTime: AnalyticsListener.EventTime, audioSinkError: Exception) {
        super.onAudioSinkError(eventTime, audioSinkError)
        sendErrorStatistic("as-err", audioSinkError, eventTime)
    }

    override fun onAudioSinkError(audioSinkError: Exception) {
        super.onAudioSinkError(audioSinkError)
        sendErrorStatistic("as-err", audioSinkError)
    }

    override fun onVideoCodecError(eventTime: AnalyticsListener.EventTime, videoCodecError: Exception) {
        super.onVideoCodecError(eventTime, videoCodecError)
        sendErrorStatistic("vc-err", videoCodecError, eventTime)
    }

    override fun onVideoCodecError(videoCodecError: Exception) {
        super.onVideoCodecError(videoCodecError)
        sendErrorStatistic("vc-err", videoCodecError)
    }

    override fun onDrmSessionManagerError(eventTime: AnalyticsListener.EventTime, e: Exception) {
        super.onDrmSessionManagerError(eventTime, e)
        sendErrorStatistic("drm-err", e, eventTime)
    }

    override fun onPlayerError(e: PlaybackException) {
        // Elapsed time since startTimeMs is shown in seconds. For example, 2500 ms becomes 2.5f
        // before TIME_FORMAT is applied.
        val timeMs = SystemClock.elapsedRealtime() - startTimeMs
        val timeStr = if (timeMs == C.TIME_UNSET) "?" else AnalyticsEventLogger.TIME_FORMAT.format((timeMs / 1000f).toDouble())
        Log.printErrStackTrace("PlayerEventLogger", e, "playerFailed [${timeStr}]")
        sendErrorStatistic("play-err", e)
        val cause = e.cause
        // For an HTTP error response, logs the status code and URI, then clears the play cache for
        // that URI's string form.
        if (cause is HttpDataSource.InvalidResponseCodeException) {
            val dataSpec = cause.dataSpec
            val data = dataSpec.uri
            android.util.Log.w("PlayerEventLogger", "invalid code : ${cause.responseCode} , data : $data")
            ExoComponentProvider.clearPlayCache(AppConfig.context, data.toString())
        }
    }

    /**
     * Reports success with only the method and the episode and series ids. Unlike the error path,
     * nothing goes to Analytics.
     */
    override fun onRenderedFirstFrame() {
        super.onRenderedFirstFrame()

        GeneralUtils.createContextScope(AppCoroutineContexts.ioContextBare).launch {

            val playUri = ExoMediaSourceSupplier.statisticsUri ?: return@launch
            val showId = ExoMediaSourceSupplier.statisticsSeriesInfo ?: return@launch
            val epId = ExoMediaSourceSupplier.statisticsEpInfo ?: return@launch
            val params = mapOf("method" to "player_success", "play_id_code" to epId, "show_id_code" to showId)

            val result = RequestApiHolder.send(params)
            // As in sendErrorStatistic, only the log call is wrapped. An exception from send is
            // not caught here.
            runCatching {

                Log.i("PlayerEventLogger", "player success statistics result : $result")
            }
        }
    }
}

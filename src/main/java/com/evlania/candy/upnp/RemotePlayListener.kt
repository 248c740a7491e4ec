package com.evlania.candy.upnp

import callback.AdMediaItem
import com.evlania.candy.upnp.UpnpService.PlaybackStates
import com.evlania.candy.upnp.UpnpService.PlaybackStates.PlaybackState
import com.evlania.candy.upnp.rendercontrol.RemotePlayer
import com.tencent.mars.xlog.Log
import kotlin.jvm.internal.Ref
import org.cybergarage.upnp.AllowedValueRange
import org.cybergarage.upnp.Device

private const val TAG = "UpnpService"

/**
 * Results of one cast's renderer tasks, on the search thread: they move the client's play state,
 * start the polling loop once the renderer took the url, and seek to the start position once the
 * duration is known. startSeeks counts the start seeks sent, so there is only one.
 */
class RemotePlayListener(
    private val service: UpnpService,
    private val clientId: String,
    private val position: Long,
    private val startSeeks: Ref.IntRef,
    private val player: RemotePlayer,
    private val dev: Device
) : AdMediaItem {

    private fun failed(result: Boolean, e: Exception?) =
        UpnpService.reportError(service, result, e, clientId) || !result

    override fun onReplay(result: Boolean, e: Exception?) {
        if (UpnpService.reportError(service, result, e, clientId)) return
        if (!result) {
            Log.w(TAG, "renderer refused url of client $clientId.")
            service.updatePlayState(clientId, PlaybackState.ERROR)
            return
        }
        // first poll after a second, then LoopGetStateRunnable sets its own pace
        service.searchHandler.postDelayed(
            LoopGetStateRunnable(service, Ref.LongRef().apply { element = 1000L }, clientId),
            1000L
        )
    }

    override fun onPlay(result: Boolean, e: Exception?) {
        if (failed(result, e)) return
        service.updatePlayState(clientId, PlaybackState.PLAYING)
    }

    override fun onPause(result: Boolean, e: Exception?) {
        if (failed(result, e)) return
        service.updatePlayState(clientId, PlaybackState.PAUSED)
    }

    override fun onStop(result: Boolean, e: Exception?) {
        // a player already replaced by a new cast does not stop the new one
        if (!result || service.remotePlayer !== player) return
        service.updatePlayState(clientId, PlaybackState.STOP)
    }

    override fun onSeek(result: Boolean, e: Exception?) {
        service.progressPending = false
        UpnpService.reportError(service, result, e, clientId)
    }

    override fun onProgress(result: Boolean, e: Exception?, progress: Int) {
        // while a seek is on its way the old position is not reported
        if (failed(result, e) || service.progressPending) return
        val playState = service.playStates[clientId] ?: return
        playState.progress = progress.toLong()
        UpnpService.notifyProgress(service, clientId, dev, playState)
    }

    override fun onDuration(result: Boolean, e: Exception?, duration: Int) {
        if (failed(result, e)) return
        val playState = service.playStates[clientId] ?: return
        playState.duration = duration.toLong()
        if (duration > 0 && position > 0 && startSeeks.element == 0) {
            startSeeks.element++
            service.progressPending = true
            player.seek(position.toInt())
        }
        UpnpService.notifyProgress(service, clientId, dev, playState)
    }

    override fun onTransportState(result: Boolean, e: Exception?, state: Int) {
        if (failed(result, e)) return
        val current = service.playStates[clientId]?.state ?: return
        val next = when (state) {
            1 -> PlaybackState.PREPARE
            2 -> PlaybackState.PLAYING
            3 -> PlaybackState.PAUSED
            // STOPPED before playback began is the renderer still loading the url
            4 -> if (PlaybackStates.isActive(current, false)) PlaybackState.STOP else return
            else -> return
        }
        service.updatePlayState(clientId, next)
    }

    override fun onGetVolume(result: Boolean, e: Exception?, volume: Int) {
        val playState = service.playStates[clientId] ?: return
        if (!result) return
        playState.volume = volume
        UpnpService.notifyVolume(service, clientId, dev, playState)
    }

    override fun onSetVolume(result: Boolean, e: Exception?, volume: Int) {
        val playState = service.playStates[clientId] ?: return
        if (!result) return
        playState.volume = volume
        UpnpService.notifyVolume(service, clientId, dev, playState)
    }

    override fun onVolumeRange(result: Boolean, e: Exception?, volumeRange: AllowedValueRange?) {
        val playState = service.playStates[clientId] ?: return
        if (!result) return
        playState.volumeRange = volumeRange
        UpnpService.notifyVolume(service, clientId, dev, playState)
    }
}

package com.evlania.candy.upnp

import com.evlania.candy.upnp.UpnpService.PlaybackStates.PlaybackState
import com.evlania.candy.upnp.rendercontrol.RemotePlayer
import com.tencent.mars.xlog.Log

/**
 * Resumes the renderer of a client that is PAUSED; otherwise the request is dropped.
 */
internal class ResumeTask(
    private val service: UpnpService,
    private val clientId: String?
) : Runnable {

    override fun run() {
        service.playStates[clientId]?.takeIf { s -> s.state == PlaybackState.PAUSED } ?: return
        Log.i("UpnpService", "upnp service resume.")
        service.remotePlayer?.let { player ->
            player.handler.post(RemotePlayer.RenderPlayAsyncTask(player.device, player.helper, player.listener))
        }
    }
}

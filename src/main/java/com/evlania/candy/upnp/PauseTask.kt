package com.evlania.candy.upnp

import com.evlania.candy.upnp.UpnpService.PlaybackStates.PlaybackState
import com.evlania.candy.upnp.rendercontrol.RemotePlayer
import com.tencent.mars.xlog.Log

/**
 * Pauses the renderer of a client that is PLAYING; otherwise the request is dropped.
 */
internal class PauseTask(
    private val service: UpnpService,
    private val clientId: String?
) : Runnable {

    override fun run() {
        service.playStates[clientId]?.takeIf { s -> s.state == PlaybackState.PLAYING } ?: return
        Log.i("UpnpService", "upnp service pause.")
        service.remotePlayer?.let { player ->
            player.handler.post(RemotePlayer.RenderPauseAsyncTask(player.device, player.helper, player.listener))
        }
    }
}

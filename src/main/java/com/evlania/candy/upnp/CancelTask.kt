package com.evlania.candy.upnp

import com.evlania.candy.upnp.UpnpService.PlaybackStates.PlaybackState
import com.tencent.mars.xlog.Log

/**
 * Seeks the renderer of a PLAYING client to position (ms); otherwise the request is dropped.
 */
internal class CancelTask(
    private val service: UpnpService,
    private val clientId: String?,
    private val position: Long
) : Runnable {

    override fun run() {
        service.playStates[clientId]?.takeIf { s -> s.state == PlaybackState.PLAYING } ?: return
        Log.i("UpnpService", "upnp service seek to : $position.")
        service.connected = true
        service.remotePlayer?.seek(position.toInt())
    }
}

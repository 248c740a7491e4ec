/*
 * Starts playback of a URL on a renderer for one registered client. It checks the client, device
 * and service state, skips a repeat of an active play of the same URL on the same device, and
 * records a PREPARE state. It then stops the previous player, subscribes to the device's
 * AVTransport service and posts a replay task for a new RemotePlayer, which becomes the service's
 * current player.
 */
package app.upnp.task

import com.evlania.candy.upnp.RemoteDevice
import com.evlania.candy.upnp.RemotePlayListener
import com.evlania.candy.upnp.UpnpService
import com.evlania.candy.upnp.UpnpService.PlaybackStates.PlaybackState
import com.evlania.candy.upnp.rendercontrol.RemotePlayer
import com.tencent.mars.xlog.Log
import kotlin.jvm.internal.Ref

private const val TAG = "UpnpService"

class RemotePlayTask(
    private val service: UpnpService,
    private val clientId: String,
    private val device: RemoteDevice,
    private val remoteUrl: String,
    private val fallbackUrl: String?,
    private val metadata: String?,
    private val position: Long
) : Runnable {

    override fun run() {
        // The device comes from the service map by udnId, and only while the client is still
        // registered; if either is missing the run ends.
        val dev = if (service.clients[clientId] != null) service.devices[device.udnId] else null
        if (dev == null) {
            Log.w(TAG, "no device found : $device to play url : $remoteUrl")
            return
        }

        if (!service.started) {
            Log.w(TAG, "service had not started yet.")
            return
        }

        // 同一个设备不能重复播放同一个 url
        service.playStates[clientId]?.takeIf { s ->
            s.dev == dev && s.urlKey == (fallbackUrl ?: remoteUrl) &&
                UpnpService.PlaybackStates.isActive(s.state, true)
        }?.let {
            Log.i(TAG, "play the same url with the same device.")
            return
        }

        service.searchHandler.removeCallbacks(service.searchTask)
        service.updatePlayState(clientId, PlaybackState.PREPARE).apply {
            this.dev = dev
            this.url = remoteUrl
            // urlKey prefers fallbackUrl, which is the same key the duplicate check above compares
            // against.
            this.urlKey = fallbackUrl ?: remoteUrl
            this.progress = 0
            this.duration = 0
        }
        // The stop task is posted on the old player's own handler, with its device, helper and
        // listener, before the field is replaced below.
        service.remotePlayer?.let { current ->
            current.handler.post(
                RemotePlayer.RenderStopAsyncTask(current.device, current.helper, current.listener)
            )
        }
        // Only a start position above zero marks the service as connected.
        service.connected = position > 0
        service.progressPending = false

        val upnpService = dev.getService("urn:schemas-upnp-org:service:AVTransport:1") ?: run {
            Log.e(TAG, "invalid upnp service.")
            service.updatePlayState(clientId, PlaybackState.ERROR)
            // With no AVTransport service the state becomes ERROR and every callback and message
            // on searchHandler is dropped, not only searchTask.
            service.searchHandler.removeCallbacksAndMessages(null)
            return
        }
        val subscribe = service.controlPoint.subscribe(upnpService)

        Log.i(
            TAG,
            "device : {${dev.friendlyName} - ${dev.udn}} remote play $remoteUrl, position : $position,  subscribe : $subscribe"
        )
        val sharedState = Ref.IntRef()
        val player = RemotePlayer(dev, service.searchHandler)
        val activator = RemotePlayListener(service, clientId, position, sharedState, player, dev)
        player.listener = activator
        service.searchHandler.post(
            RemotePlayer.RenderRePlayAsyncTask(
                dev,
                player.helper,
                activator,
                remoteUrl,
                metadata
            )
        )
        service.remotePlayer = player
    }
}

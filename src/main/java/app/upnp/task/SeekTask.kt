/*
 * Seeks the client's remote player relative to its current progress, but only while that client's
 * state is PLAYING; otherwise nothing happens.
 */
package app.upnp.task

import com.evlania.candy.upnp.UpnpService
import com.evlania.candy.upnp.UpnpService.PlaybackStates.PlaybackState
import com.tencent.mars.xlog.Log

private const val TAG = "UpnpService"

class SeekTask(
    private val service: UpnpService,
    private val clientId: String?,
    private val seekPosition: Long
) : Runnable {

    override fun run() {
        service.playStates[clientId]?.takeIf { s -> s.state == PlaybackState.PLAYING }
            ?.also { s ->
                val position = s.progress
                val seek = seekPosition
                Log.i(TAG, "upnp service seek by : $seek, current : $position.")
                service.connected = true
                // The offset is scaled by 1000 and added to progress: seekPosition 10 with
                // progress 5000 seeks to 15000.
                service.remotePlayer?.seek(((seek * 1000 + s.progress).toInt()))
            }
    }
}

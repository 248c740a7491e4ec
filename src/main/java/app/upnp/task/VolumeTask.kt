/*
 * Steps the client's renderer volume up or down by a fraction of its volume range, clamped to that
 * range, and posts the change on the current player's handler.
 */
package app.upnp.task

import com.evlania.candy.upnp.UpnpService
import com.evlania.candy.upnp.rendercontrol.RemotePlayer
import com.tencent.mars.xlog.Log

private const val TAG = "UpnpService"

class VolumeTask(
    private val service: UpnpService,
    private val clientId: String?,
    private val volumeStep: Float,
    private val volumeUp: Boolean
) : Runnable {

    override fun run() {
        service.playStates[clientId]?.also { s ->
            val volumeRange = s.volumeRange
            // Nothing happens when the range is unknown or the volume still equals Int.MIN_VALUE,
            // and nothing is posted below when no remotePlayer is set.
            if (volumeRange != null && s.volume != Int.MIN_VALUE) {
                // A zero step falls back to a tenth of the range.
                val step = volumeStep.takeIf { it != 0.0f } ?: 0.1f
                val delta = volumeRange.maximum.toInt() - volumeRange.minimum.toInt()
                val volume = s.volume
                Log.i(
                    TAG,
                    "upnp service volume up : $volumeUp, $delta, $volume."
                )
                if (volumeUp) {
                    // With range 0 to 100, step 0.1 and volume 95, the target is 95 + 10 = 105,
                    // clamped to 100.
                    service.remotePlayer?.let { player ->
                        val target = (s.volume + (delta * step).toInt())
                            .coerceAtMost(volumeRange.maximum.toInt())
                        player.handler.post(
                            RemotePlayer.RenderSetVolumeAsyncTask(player.device, player.helper, player.listener, target)
                        )
                    }
                } else {
                    // Going down clamps at the minimum: volume 5 with a step of 10 gives 0 on a 0
                    // to 100 range.
                    service.remotePlayer?.let { player ->
                        val target = (s.volume - (delta * step).toInt())
                            .coerceAtLeast(volumeRange.minimum.toInt())
                        player.handler.post(
                            RemotePlayer.RenderSetVolumeAsyncTask(player.device, player.helper, player.listener, target)
                        )
                    }
                }
            }
        }
    }
}

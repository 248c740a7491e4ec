/*
 * Polls one client's remote renderer on a repeating timer: each run posts renderer queries to the
 * player's handler, then reposts itself on the service's search handler. Until a positive duration
 * is known it asks for duration, transport and any missing volume or volume range; after that it
 * asks for progress and transport every 2000 ms. Polling ends once the client's state reaches STOP
 * or later.
 */
package com.evlania.candy.upnp

import com.evlania.candy.upnp.UpnpService.PlaybackStates
import com.evlania.candy.upnp.rendercontrol.RemotePlayer

import kotlin.jvm.internal.Ref

internal class LoopGetStateRunnable(
	val service: UpnpService,
	private val delayMillis: Ref.LongRef,
	val clientId: String
) : Runnable {

	override fun run() {
		service.let {
			val helper = it.remotePlayer
			delayMillis.let { ref ->
				helper ?: return@let
				val playState = it.playStates[clientId] ?: return@let
				// 已停止及之后的状态不再轮询
				if (playState.state.ordinal >= PlaybackStates.PlaybackState.STOP.ordinal) return
				val duration = playState.duration
				val cp = helper.helper
				val device = helper.device
				val handler = helper.handler
				if (duration <= 0) {
					handler.post(RemotePlayer.RenderGetDurationAsyncTask(device, cp, helper.listener))
					handler.post(RemotePlayer.RenderGetTransportAsyncTask(device, cp, helper.listener))
					if (playState.volumeRange == null)
						handler.post(RemotePlayer.RenderVolumeRangeAsyncTask(device, cp, helper.listener))
					if (playState.volume == Int.MIN_VALUE)
						handler.post(RemotePlayer.RenderGetVolumeAsyncTask(device, cp, helper.listener))
				} else {
					// The delay lives in a shared Ref, so the 2000 ms interval holds for this
					// run's repost and all later ones.
					ref.element = 2000L
					handler.post(RemotePlayer.RenderGetProgressAsyncTask(device, cp, helper.listener))
					handler.post(RemotePlayer.RenderGetTransportAsyncTask(device, cp, helper.listener))
				}
			}
		}
		// Also reached when there is no remote player or no play state, since return@let leaves
		// only the inner let; only the STOP-or-later branch skips this repost.
		service.let { it.searchHandler.postDelayed(this, delayMillis.element) }
	}
}

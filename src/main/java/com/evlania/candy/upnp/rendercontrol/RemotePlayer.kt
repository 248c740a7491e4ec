/*
 * Drives a UPnP media renderer through the cybergarage Device it holds. Each command is a Runnable
 * subclass of RenderControlAsyncTask that looks up the RenderingControl or AVTransport service,
 * fills in an action's arguments and posts it. RemotePlayer.seek builds such a task from its
 * device, helper and current listener and hands it to the Handler, so the blocking control request
 * runs on that handler's thread. RenderControlAsyncTask.run calls doRequest, turns any thrown
 * exception into a false result, and then calls onResult. onResult logs the outcome and forwards
 * it, together with any value the task stored in its own field, to the AdMediaItem listener if one
 * is set.
 */
package com.evlania.candy.upnp.rendercontrol

import android.os.Handler
import timeutil.TimeUtils
import com.selrevik.framework.util.StringUtils
import com.tencent.mars.xlog.Log
import control.ApplyCachedApk
import org.cybergarage.upnp.AllowedValueRange
import org.cybergarage.upnp.Device
import callback.AdMediaItem
import java.util.Locale

class RemotePlayer(val device: Device, val handler: Handler) {
	/**
	 * One ApplyCachedApk per player, handed to each task built from this player; the play and
	 * replay tasks call its play method with the device.
	 */
	val helper = ApplyCachedApk()
	/**
	 * May be null, in which case tasks still send their requests but report to no one. It is read
	 * when a task is built, so a later change does not reach tasks already posted.
	 */
	var listener: AdMediaItem? = null

	fun seek(position: Int) {
		// Posting returns at once; the seek outcome arrives later through listener.onSeek on the
		// handler's thread.
		handler.post(RenderSeekAsyncTask(device, helper, listener, position))
	}

	/**
	 * Template for every command: subclasses put the UPnP request in doRequest and the callback in
	 * onResult, while the device, helper and listener are fixed at construction.
	 */
	abstract class RenderControlAsyncTask(
	        val device: Device,
	        val helper: ApplyCachedApk,
	        val listener: AdMediaItem?
	) : Runnable {
		/**
		 * onResult is called exactly once per run, whether doRequest returned or threw; on a
		 * throw, result stays false and e holds the exception, so listeners must check both.
		 */
		override fun run() {
			var result = false
			var e: Exception? = null
			try {
				result = doRequest(device, helper)
			} catch (ee: Exception) {
				e = ee
			}
			onResult(result, e)
		}

		abstract fun onResult(result: Boolean, e: Exception?)
		abstract fun doRequest(device: Device, helper: ApplyCachedApk): Boolean
	}

	class RenderGetVolumeAsyncTask(device: Device, helper: ApplyCachedApk, listener: AdMediaItem?) : RenderControlAsyncTask(device, helper, listener) {
		/**
		 * Stays 0 until doRequest stores a value, so onResult reports 0 if the read failed.
		 */
		var volume = 0
		override fun onResult(result: Boolean, e: Exception?) {
			Log.d("RemotePlayer", "RenderSetVolumeAsyncTask ret = $result")
			listener?.onGetVolume(result, e, volume)
		}

		// Always succeeds; the volume falls back to 0 when it cannot be read.
		override fun doRequest(device: Device, helper: ApplyCachedApk): Boolean {
			var volume = 0
			val service = device.getService("urn:schemas-upnp-org:service:RenderingControl:1")
			val action = service?.getAction("GetVolume")
			if (action != null) {
				action.setArgumentValue("InstanceID", "0")
				action.setArgumentValue("Channel", "MASTER")
				try {
					if (action.postControlAction()) {
						// A non-numeric CurrentVolume makes toInt throw; the catch below swallows
						// that and any post failure, volume stays 0, and the listener gets no
						// exception from this step.
						volume = action.getArgumentValue("CurrentVolume").toInt()
					}
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}
			this.volume = volume
			return true
		}
	}

	class RenderSetVolumeAsyncTask(device: Device, helper: ApplyCachedApk, listener: AdMediaItem?, val targetVolume: Int) : RenderControlAsyncTask(device, helper, listener) {
		override fun onResult(result: Boolean, e: Exception?) {
			Log.d("RemotePlayer", "RenderSetVolumeAsyncTask ret = $result")
			listener?.onSetVolume(result, e, targetVolume)
		}

		// Posts the volume for the MASTER channel, then for LF, then for RF.
		override fun doRequest(device: Device, helper: ApplyCachedApk): Boolean {
			var result = false
			val service = device.getService("urn:schemas-upnp-org:service:RenderingControl:1")
			val action = service?.getAction("SetVolume")
			if (action != null) {
				action.setArgumentValue("InstanceID", "0")
				action.setArgumentValue("Channel", "MASTER")
				action.setArgumentValue("DesiredVolume", targetVolume)
				// The same action object is reused for all three posts, so InstanceID and
				// DesiredVolume carry over and only Channel changes. A failed post stops the
				// chain: if LF fails, RF is never sent and false is returned.
				result = action.postControlAction()
				if (result) {
					action.setArgumentValue("Channel", "LF")
					result = action.postControlAction()
					if (result) {
						action.setArgumentValue("Channel", "RF")
						result = action.postControlAction()
					}
				}
			}
			return result
		}
	}

	class RenderVolumeRangeAsyncTask(device: Device, helper: ApplyCachedApk, listener: AdMediaItem?) : RenderControlAsyncTask(device, helper, listener) {
		/**
		 * Set only when the range has a valid minimum and maximum; otherwise the listener receives
		 * null with a false result.
		 */
		var volumeRange: AllowedValueRange? = null
		override fun onResult(result: Boolean, e: Exception?) {
			Log.d("RemotePlayer", "RenderVolumeRangeAsyncTask ret = $result")
			listener?.onVolumeRange(result, e, volumeRange)
		}

		override fun doRequest(device: Device, helper: ApplyCachedApk): Boolean {
			val service = device.getService("urn:schemas-upnp-org:service:RenderingControl:1")
			// If getStateVariable returns null, the dereference throws and run reports that
			// exception with a false result.
			val range: AllowedValueRange? = if (service == null) null else service.getStateVariable("Volume").allowedValueRange
			if (range != null && StringUtils.isValid(range.maximum) && StringUtils.isValid(range.minimum)) {
				volumeRange = range
				return true
			}
			return false
		}
	}

	class RenderSeekAsyncTask(device: Device, helper: ApplyCachedApk, listener: AdMediaItem?, val position: Int) : RenderControlAsyncTask(device, helper, listener) {
		override fun onResult(result: Boolean, e: Exception?) {
			Log.d("RemotePlayer", "RenderSeekAsyncTask ret = $result")
			listener?.onSeek(result, e)
		}

		// Converts the position in milliseconds to HH:MM:SS, trying absolute time first and relative time as fallback.
		override fun doRequest(device: Device, helper: ApplyCachedApk): Boolean {
			var result = false
			// Worked example: position 3725500 ms gives 3725 s, so second is 5, minute is 62 % 60
			// = 2 and hour is 1, making the target 01:02:05. Milliseconds below a second are
			// dropped by integer division.
			val secondes = position / 1000
			val second = secondes % 60
			val minute = secondes / 60 % 60
			// Hours are not wrapped, so positions of 100 hours or more give more than two hour
			// digits.
			val hour = secondes / 60 / 60
			val timeStr = String.format("%02d:%02d:%02d", hour, minute, second)
			val service = device.getService("urn:schemas-upnp-org:service:AVTransport:1")
			val action = service?.getAction("Seek")
			if (action != null) {
				action.setArgumentValue("InstanceID", "0")
				action.setArgumentValue("Unit", "AbsTime")
				action.setArgumentValue("Target", timeStr)
				result = action.postControlAction()
				if (!result) {
					// Reached only when the AbsTime post returned false; an exception from the
					// first post skips this retry and goes straight to run's catch.
					action.setArgumentValue("Unit", "RelTime")
					action.setArgumentValue("Target", timeStr)
					result = action.postControlAction()
				}
			}
			return result
		}
	}

	class RenderGetTransportAsyncTask(device: Device, helper: ApplyCachedApk, listener: AdMediaItem?) : RenderControlAsyncTask(device, helper, listener) {
		/**
		 * Left null when the request fails, which onResult maps to state 0.
		 */
		var transportState: String? = null
		override fun onResult(result: Boolean, e: Exception?) {
			Log.d("RemotePlayer", "RenderGetDurationAsyncTask ret = $result, mTransportState = $transportState")
			// Maps the UPnP transport state to a numeric state; unknown states become 0.
			val state = when(transportState?.uppercase(Locale.ROOT)) {
				"TRANSITIONING" -> 1
				"PLAYING" -> 2
				"PAUSED_PLAYBACK" -> 3
				"STOPPED" -> 4
				else -> 0
			}
			listener?.onTransportState(result, e, state)
		}

		override fun doRequest(device: Device, helper: ApplyCachedApk): Boolean {
			val transportState: String?
			val service = device.getService("urn:schemas-upnp-org:service:AVTransport:1")
			val action = service?.getAction("GetTransportInfo")
			// Without the service or action, the task reports false with no exception and
			// transportState stays null.
			action ?: return false
			action.setArgumentValue("InstanceID", "0")
			transportState = if (action.postControlAction()) {
				action.getArgumentValue("CurrentTransportState")
			} else {
				null
			}
			// The field is written only on success, so a failed request leaves its earlier value,
			// which for a new task is null.
			if (transportState != null) {
				this.transportState = transportState
				return true
			}
			return false
		}
	}

	class RenderGetDurationAsyncTask(device: Device, helper: ApplyCachedApk, listener: AdMediaItem?) : RenderControlAsyncTask(device, helper, listener) {
		/**
		 * Holds TimeUtils.parseTime of MediaDuration after a successful request and stays 0
		 * otherwise.
		 */
		var duration = 0
		override fun onResult(result: Boolean, e: Exception?) {
			Log.d("RemotePlayer", "RenderGetDurationAsyncTask ret = $result, duration = $duration")
			listener?.onDuration(result, e, duration)
		}

		override fun doRequest(device: Device, helper: ApplyCachedApk): Boolean {
			val duration: String?
			val service = device.getService("urn:schemas-upnp-org:service:AVTransport:1")
			val action = service?.getAction("GetMediaInfo")
			action ?: return false
			action.setArgumentValue("InstanceID", "0")
			duration = if (action.postControlAction()) {
				action.getArgumentValue("MediaDuration")
			} else {
				null
			}
			if (duration != null) {
				// Whatever TimeUtils.parseTime returns for a non-null MediaDuration becomes the
				// reported duration, with a true result.
				this.duration = TimeUtils.parseTime(duration)
				return true
			}
			return false
		}
	}

	class RenderGetProgressAsyncTask(device: Device, helper: ApplyCachedApk, listener: AdMediaItem?) : RenderControlAsyncTask(device, helper, listener) {
		/**
		 * Follows the same pattern as duration: it stays 0 unless GetPositionInfo succeeds and
		 * returns a RelTime.
		 */
		var progress = 0
		override fun onResult(result: Boolean, e: Exception?) {
			Log.d("RemotePlayer", "RenderGetProgressAsyncTask ret = $result, progress = $progress")
			listener?.onProgress(result, e, progress)
		}

		override fun doRequest(device: Device, helper: ApplyCachedApk): Boolean {
			val progress: String?
			val service = device.getService("urn:schemas-upnp-org:service:AVTransport:1")
			val action = service?.getAction("GetPositionInfo")
			action ?: return false
			action.setArgumentValue("InstanceID", "0")
			progress = if (action.postControlAction()) {
				// Progress is taken from the RelTime argument of GetPositionInfo, not from
				// AbsTime.
				action.getArgumentValue("RelTime")
			} else {
				null
			}
			if (progress != null) {
				this.progress = TimeUtils.parseTime(progress)
				return true
			}
			return false
		}
	}

	class RenderStopAsyncTask(device: Device, helper: ApplyCachedApk, listener: AdMediaItem?) : RenderControlAsyncTask(device, helper, listener) {
		override fun onResult(result: Boolean, e: Exception?) {
			Log.d("RemotePlayer", "RenderStopAsyncTask ret = $result")
			listener?.onStop(result, e)
		}

		override fun doRequest(device: Device, helper: ApplyCachedApk): Boolean {
			var result = false
			val service = device.getService("urn:schemas-upnp-org:service:AVTransport:1")
			val action = service?.getAction("Stop")
			if (action != null) {
				action.setArgumentValue("InstanceID", "0")
				// Stop and the other transport commands below report only the post outcome; the
				// result is false when the service or action is missing.
				result = action.postControlAction()
			}
			return result
		}
	}

	class RenderPauseAsyncTask(device: Device, helper: ApplyCachedApk, listener: AdMediaItem?) : RenderControlAsyncTask(device, helper, listener) {
		override fun onResult(result: Boolean, e: Exception?) {
			Log.d("RemotePlayer", "RenderPauseAsyncTask ret = $result")
			listener?.onPause(result, e)
		}

		override fun doRequest(device: Device, helper: ApplyCachedApk): Boolean {
			var result = false
			val service = device.getService("urn:schemas-upnp-org:service:AVTransport:1")
			val action = service?.getAction("Pause")
			if (action != null) {
				action.setArgumentValue("InstanceID", 0)
				result = action.postControlAction()
			}
			return result
		}
	}

	class RenderPlayAsyncTask(device: Device, helper: ApplyCachedApk, listener: AdMediaItem?) : RenderControlAsyncTask(device, helper, listener) {
		override fun onResult(result: Boolean, e: Exception?) {
			Log.d("RemotePlayer", "RenderPlayAsyncTask ret = $result")
			listener?.onPlay(result, e)
		}

		/**
		 * Play is delegated to the helper, so its return value and any exception it throws decide
		 * what onPlay receives.
		 */
		override fun doRequest(device: Device, helper: ApplyCachedApk): Boolean = helper.play(device)
	}

	class RenderRePlayAsyncTask(device: Device, helper: ApplyCachedApk, listener: AdMediaItem?, val uri: String?, val metaData: String?) : RenderControlAsyncTask(device, helper, listener) {
		override fun onResult(result: Boolean, e: Exception?) {
			Log.d("RemotePlayer", "RenderRePlayAsyncTask ret = $result")
			listener?.onReplay(result, e)
		}

		// Sets the new transport URI and starts playback once it is accepted.
		override fun doRequest(device: Device, helper: ApplyCachedApk): Boolean {
			var result = false
			// A null or empty uri skips SetAVTransportURI entirely, so result stays false and play
			// is never attempted.
			if (uri != null && uri.length > 0) {
				val service = device.getService("urn:schemas-upnp-org:service:AVTransport:1")
				val action = service?.getAction("SetAVTransportURI")
				if (action != null) {
					action.setArgumentValue("InstanceID", "0")
					action.setArgumentValue("CurrentURI", uri)
					action.setArgumentValue("CurrentURIMetaData", metaData)
					result = action.postControlAction()
				}
			}
			if (result) {
				// Once the URI is accepted, the task's result becomes that of helper.play, so
				// onReplay gets false if playback fails to start even though the URI was set.
				return helper.play(device)
			}
			return result
		}
	}

	companion object {
		const val zero = 0
	}
}

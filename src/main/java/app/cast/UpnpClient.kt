/*
 * Process-wide holder for the UPnP service binding. UpnpServiceConnection fills service and
 * listenerId, and the callback stub receives status, device, progress and range events from that
 * service. The stub updates the shared fields (devices under lock, state, progress range), then
 * passes each event to a copy of the registered UpnpListeners. startCast picks a device and asks
 * the service to register it. releaseListenerAfterDelay pauses the listener at once and schedules
 * a subscribe on the main thread 15 seconds later.
 */
package app.cast

import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.evlania.candy.upnp.RemoteDevice
import com.evlania.candy.upnp.Upnp
import com.evlania.candy.upnp.UpnpClient as UpnpCallback
import com.evlania.candy.upnp.UpnpService.PlaybackStates.PlaybackState
import com.selrevik.video.statistics.Analytics
import com.selrevik.video.util.pref.SettingPref
import com.tencent.mars.xlog.Log
import java.util.concurrent.locks.ReentrantLock

object UpnpClient : IBinder.DeathRecipient {

    @JvmField
    var service: Upnp? = null
    @JvmField
    var listenerId: String? = null
    @JvmField
    var casting = false
    /**
     * Guarded by lock; read by startCast and changed by the stub's device and status callbacks.
     */
    @JvmField
    val devices = ArrayList<RemoteDevice>()
    @JvmField
    val lock = ReentrantLock()
    @JvmField
    val listeners = ArrayList<UpnpListener>()
    @JvmField
    var state: PlaybackState = PlaybackState.NONE
    /**
     * progressMin, progressMax and progressValue hold the latest onEvent values and keep their Int
     * extremes until the first event arrives.
     */
    @JvmField
    var progressMin = Int.MIN_VALUE
    @JvmField
    var progressMax = Int.MAX_VALUE
    @JvmField
    var progressValue = Int.MIN_VALUE
    val handler by lazy {
        Handler(Looper.getMainLooper())
    }

    @JvmField
    val callback: UpnpCallback.UpnpClientStub = object : UpnpCallback.UpnpClientStub() {
        // status is an ordinal into PlaybackState.values(); any value above 6 is treated as the
        // service going away, so devices, service and listenerId are dropped before listeners hear
        // the new state.
        override fun setStatus(status: Int) {
            Log.i("UpdpClient", "upnp point state changed : " + PlaybackState.values()[status])
            if (status > 6) {
                lock.lock()
                devices.clear()
                lock.unlock()
                service = null
                listenerId = null
            }
            state = PlaybackState.values()[status]
            // Dispatching over a copy lets a listener add or remove listeners during the callback
            // without disturbing the loop.
            for (l in listenerSnapshot()) {
                l.onStateChanged(state)
            }
        }

        override fun onDeviceLost(device: com.evlania.candy.upnp.RemoteDevice?) {
            lock.lock()
            devices.remove(device!!)
            lock.unlock()
            for (l in listenerSnapshot()) {
                l.onDeviceRemoved(device)
            }
        }

        override fun onDeviceFound(device: com.evlania.candy.upnp.RemoteDevice?) {
            lock.lock()
            // Removing before adding keeps one entry per equal device, and a rediscovered device
            // moves to the end of the list.
            devices.remove(device!!)
            devices.add(device)
            lock.unlock()
            for (l in listenerSnapshot()) {
                l.onDeviceAdded(device)
            }
        }

        override fun onProgress(position: Long, duration: Long, extra: String?) {
            // casting is set by startCast, so only the first progress report with a positive
            // duration after a start logs success, then the flag is cleared.
            if (casting && duration > 0) {
                casting = false
                Analytics.logEvent("click_tv_cast_play_success", null)
            }
            for (l in listenerSnapshot()) {
                l.onProgressUpdate(position, duration)
            }
        }

        override fun onEvent(min: Int, max: Int, value: Int, extra: String?) {
            progressMin = min
            progressMax = max
            progressValue = value
            for (l in listenerSnapshot()) {
                l.onRangeChanged()
            }
        }
    }

    @JvmStatic
    fun startCast(
        d: RemoteDevice?,
        url: String,
        title: String?,
        metadata: String?,
        startPosition: Long
    ) {
        lock.lock()
        // A null d falls back to the first known device; with no devices at all, nothing is
        // registered or logged.
        val device = d ?: devices.firstOrNull()
        lock.unlock()
        if (device != null) {
            device.udnId?.let {
                SettingPref.settingPref.putString("last_upnp_device", it)
            }
            casting = true
            Analytics.logEvent("click_tv_cast_play_begin", null)
            // Uses listenerId from UpnpServiceConnection; when service is null the call is
            // skipped, but the device id is still saved and the begin event still logged.
            service?.registerDevice(listenerId, device, title, url, metadata, startPosition)
        }
    }

    fun addExtListener(listener: UpnpListener) = synchronized(listeners) { listeners.add(listener) }

    fun removeExtListener(listener: UpnpListener) = synchronized(listeners) { listeners.remove(listener) }

    /**
     * Copies under the listeners monitor, the same one add and remove use.
     */
    private fun listenerSnapshot(): List<UpnpListener> = synchronized(listeners) { ArrayList(listeners) }

    interface UpnpListener {
        fun onStateChanged(state: PlaybackState)
        fun onRangeChanged()
        fun onDeviceRemoved(device: RemoteDevice)
        fun onDeviceAdded(device: RemoteDevice)
        fun onProgressUpdate(position: Long, duration: Long)
    }

    override fun binderDied() {
        Log.w("UpdpClient", "upnp server had died.")
    }

    @JvmStatic
    fun releaseListenerAfterDelay() {
        // Clearing pending work first means repeated calls leave a single subscribe, due 15000 ms
        // after the latest call.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(
            {
                service?.subscribe(
                    listenerId
                )
            },
            15000
        )
        // The pause is immediate and only happens once a listenerId exists.
        listenerId?.let {
            service?.pause(it)
        }
    }
}

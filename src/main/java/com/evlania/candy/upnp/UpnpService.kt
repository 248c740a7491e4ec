/*
 * Bound Android service that finds UPnP MediaRenderer devices through an org.cybergarage control
 * point and reports devices and playback state to remote clients over one binder. Most binder
 * calls post task objects to the main thread, while the repeating search and state polling run on
 * a HandlerThread behind searchHandler. Each client gets a random token that keys its entries in
 * clients, deathRecipients and playStates. updatePlayState creates missing entries, changes a
 * state and tells that client. onDestroy clears the search queue, stops the control point on that
 * thread, then quits its looper.
 */
package com.evlania.candy.upnp

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper

import androidx.annotation.AnyThread

import app.upnp.task.ClientDeathRecipient
import app.upnp.task.RemotePlayTask
import app.upnp.task.SeekTask
import app.upnp.task.VolumeTask

import com.evlania.candy.upnp.rendercontrol.RemotePlayer
import com.tencent.mars.xlog.Log

import java.util.HashMap
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref

import org.cybergarage.upnp.AllowedValueRange
import org.cybergarage.upnp.ControlPoint
import org.cybergarage.upnp.Device
import org.cybergarage.upnp.device.DeviceChangeListener
import org.cybergarage.upnp.device.NotifyListener
import org.cybergarage.upnp.device.SearchResponseListener
import org.cybergarage.upnp.event.EventListener
import org.cybergarage.upnp.ssdp.SSDPPacket

/**
 * Of the listener callbacks, only the device-change pair does work here; notify and
 * search-response packets are ignored and events are only logged.
 */
class UpnpService : Service(), NotifyListener, SearchResponseListener, DeviceChangeListener, EventListener {
    // 远端渲染控制器
    internal var remotePlayer: RemotePlayer? = null

    /**
     * Work posted here runs one item at a time, in posting order, on the main thread.
     */
    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Built on first use, which also starts the thread; onDestroy quits its looper, after which
     * posts here no longer run.
     */
    internal val searchHandler by lazy {
        val handlerThread = HandlerThread("searchThread")
        handlerThread.start()
        Handler(handlerThread.looper)
    }

    /**
     * isActive depends on enum order: with onlyConnected it accepts PREPARE through PAUSED,
     * otherwise only PLAYING or PAUSED, and null is never active.
     */
    object PlaybackStates {
        // 加载中(可选)、播放中或已暂停
        @AnyThread
        fun isActive(state: PlaybackState?, onlyConnected: Boolean) =
            null != state &&
                    (if (onlyConnected) PlaybackState.PREPARE.ordinal else PlaybackState.PLAYING.ordinal) <=
                    state.ordinal &&
                    PlaybackState.PAUSED.ordinal >= state.ordinal

        /**
         * Order matters because code compares ordinals: STOP or later ends state polling, anything
         * after STOP clears started, and setStatus sends the ordinal to clients, so reordering
         * changes what clients receive.
         */
        enum class PlaybackState {
            // 未连接
            NONE,

            // 已连接
            CONNECTED,

            // 搜索中
            STARTING,

            // 加载中
            PREPARE,

            // 播放中
            PLAYING,

            // 已暂停
            PAUSED,

            // 已停止
            STOP,

            // 非法状态
            WRONG_STATE,

            // 出现错误
            ERROR,

            // 已断开
            DISCONNECTED,

            // 已结束
            DESTROYED
        }
    }

    /**
     * A client's mutable playback snapshot, changed in place, so its equals and hashCode change as
     * playback updates.
     */
    internal class PlayState {
        /**
         * Zero or below means not known yet; LoopGetStateRunnable keeps asking the renderer for it
         * until it is positive.
         */
        var duration: Long = 0

        var progress: Long = 0

        var state = PlaybackStates.PlaybackState.NONE

        //原始url
        @get:AnyThread
        var urlKey: String? = null

        // 真实播放url
        @get:AnyThread
        var url: String? = null
        var dev: Device? = null
        /**
         * Int.MIN_VALUE marks a volume not yet read; polling requests it and notifyVolume stays
         * silent while it is unset.
         */
        var volume = Int.MIN_VALUE
        var volumeRange: AllowedValueRange? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as PlayState

            if (duration != other.duration) return false
            if (progress != other.progress) return false
            if (state != other.state) return false
            if (urlKey != other.urlKey) return false
            if (url != other.url) return false
            if (dev != other.dev) return false
            if (volume != other.volume) return false
            if (volumeRange != other.volumeRange) return false

            return true
        }

        /**
         * Combines the same eight fields as equals by multiplying by 31, with null counting as 0,
         * so equal snapshots hash alike.
         */
        override fun hashCode(): Int {
            var result = duration.hashCode()
            result = 31 * result + progress.hashCode()
            result = 31 * result + state.hashCode()
            result = 31 * result + (urlKey?.hashCode() ?: 0)
            result = 31 * result + (url?.hashCode() ?: 0)
            result = 31 * result + (dev?.hashCode() ?: 0)
            result = 31 * result + volume
            result = 31 * result + (volumeRange?.hashCode() ?: 0)
            return result
        }

        // for debug
        override fun toString(): String {
            return "PlayState(duration=$duration, progress=$progress, state=$state, " +
                    "urlKey=$urlKey, url=$url, dev=$dev, volume=$volume, volumeRange=$volumeRange)"
        }


    }

    /**
     * A single stub is returned by every bind, so all clients share it.
     */
    private val binder = UpnpServiceImpl()

    private var destroyed = false
    /**
     * While true, start does not search and discover does not post searchTask.
     */
    internal var connected = false
    /**
     * Set by start and cleared by stop; discover posts searchTask only while it is set.
     */
    internal var searchEnabled = false
    internal var progressPending = false
    /**
     * Set on startSearch's full start and cleared by updatePlayState once any client passes STOP,
     * so the next startSearch starts again.
     */
    internal var started = false
    // the control point is running (binder code 8)
    val isRunning: Boolean get() = started
    /**
     * Started and given listeners in startSearch, searched from searchTask and stopped on the
     * search thread in onDestroy.
     */
    internal val controlPoint = ControlPoint()
    // Binder threads, the main thread and the control point's threads all reach clients,
    // deathRecipients and playStates.
    internal val clients: ConcurrentHashMap<String, UpnpClient> by lazy {
        ConcurrentHashMap<String, UpnpClient>()
    }
    private val deathRecipients: ConcurrentHashMap<String, IBinder.DeathRecipient> by lazy {
        ConcurrentHashMap<String, IBinder.DeathRecipient>()
    }
    /**
     * Known renderers keyed by UDN, added and removed by the device-change callbacks.
     */
    val devices: HashMap<String, Device> by lazy {
        HashMap<String, Device>()
    }

    /**
     * Entries are created on demand by updatePlayState, so a token from getNotifyToken already has
     * one.
     */
    internal val playStates: ConcurrentHashMap<String, PlayState> by lazy {
        ConcurrentHashMap()
    }

    companion object {
        const val FLAG_NONE = 0

        /**
         * Yields true only when phase is false and error is non-null, because && skips the also
         * block otherwise. In that case it logs, marks key as ERROR and clears every queued
         * search-thread task, which also halts searchTask and the state poll. For example,
         * phase=true gives false with no side effects.
         */
        internal fun reportError(service: UpnpService, phase: Boolean, error: Throwable?, key: String): Boolean =
            !phase && null != error && true.also {
                Log.printErrStackTrace("UpnpService", error, "upnp error happens")
                service.updatePlayState(key, PlaybackStates.PlaybackState.ERROR)
                // clear whole tasks, error happens.
                service.searchHandler.removeCallbacksAndMessages(null)
            }


        /**
         * Sends progress, duration and the device UDN to the client under key, and does nothing if
         * that key is not in clients.
         */
        internal fun notifyProgress(service: UpnpService, key: String, dev: Device, playState: PlayState) {
            service.clients[key]?.also {
                val progress = playState.progress
                val duration = playState.duration
                Log.d("UpnpService", "notify progress : $progress, $duration")
                it.onProgress(playState.progress, playState.duration, dev.udn)
            }
        }

        /**
         * Tells only a client whose binder is alive, and only once both volume and range are
         * known. Range bounds are converted to Int, and any exception from the remote call is
         * swallowed.
         */
        internal fun notifyVolume(service: UpnpService, key: String, dev: Device, playState: PlayState) {
            service.clients[key]?.takeIf {
                it.asBinder()?.isBinderAlive ?: false
            }?.also {
                val minimum = playState.volumeRange?.minimum
                val maximum = playState.volumeRange?.maximum
                val volume = playState.volume
                Log.d("UpnpService", "notify volume : $minimum,$maximum, $volume")
                if (Int.MIN_VALUE == playState.volume || null == playState.volumeRange) return
                try {
                    it.onEvent(
                        playState.volumeRange?.minimum?.toInt() ?: 0,
                        playState.volumeRange?.maximum?.toInt() ?: 0,
                        playState.volume,
                        dev.udn
                    )
                } catch (ignore: Exception) {
                }
            }
        }
    }

    /**
     * Only MediaRenderer:1 devices are kept, keyed by UDN, and announced to each client whose
     * binder is still alive. A repeated add for the same UDN replaces the entry and announces it
     * again.
     */
    override fun deviceAdded(dev: Device) {
        if ("urn:schemas-upnp-org:device:MediaRenderer:1" == dev.deviceType) {
            val udn = dev.udn
            val uuid = dev.uuid
            val friendlyName = dev.friendlyName
            val location = dev.location
            Log.i("UpnpService", "device added : $udn, $uuid, $friendlyName, $location")
            devices[udn] = dev
            clients.forEach { (_, client) ->
                client.takeIf {
                    it.asBinder()?.isBinderAlive == true
                }?.let {
                    it.onDeviceFound(RemoteDevice(dev.uuid, dev.friendlyName, udn))
                }
            }
        }
    }

    override fun deviceNotifyReceived(packet: SSDPPacket) {
        // no op.
    }

    /**
     * Removes the renderer by UDN and tells live clients it was lost; other device types are
     * ignored.
     */
    override fun deviceRemoved(dev: Device) {
        if ("urn:schemas-upnp-org:device:MediaRenderer:1" == dev.deviceType) {
            Log.i("UpnpService", "device removed : ${dev.friendlyName}")
            devices.remove(dev.udn)
            notifyClientsDeviceRemoved(dev)
        }
    }

    override fun deviceSearchResponseReceived(packet: SSDPPacket) {
        //no op.
    }

    override fun onBind(intent: Intent?): IBinder {
        Log.i("UpnpService", "service is binding...")
        return binder
    }

    /**
     * START_NOT_STICKY means the system does not recreate the service after killing its process.
     */
    @SuppressLint("WrongConstant")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.i("UpnpService", "service is starting...")
        return START_NOT_STICKY
    }

    /**
     * Clearing the queue first means no queued search or poll runs. The stop is posted before
     * quitSafely, which still runs messages already due, so the control point stops on the search
     * thread before its looper ends.
     */
    override fun onDestroy() {
        destroyed = true
        searchHandler.removeCallbacksAndMessages(null)
        searchHandler.post { controlPoint.stop() }
        searchHandler.looper.quitSafely()
        super.onDestroy()
    }

    /**
     * The first call starts the control point, registers this service as listener and marks every
     * known client STARTING. Later calls repost the repeating search only when no client is in
     * PREPARE to PAUSED.
     */
    internal fun startSearch() {
        // already running.
        if (started) {
            // 播放状态中的设备是否全未连接，全未连接后继续搜索
            val isConnected = playStates.values.any { PlaybackStates.isActive(it.state, true) }
            if (isConnected) return; // do nothing..
            searchHandler.post(searchTask)//开启重连机制
            return;
        }

        Log.i("UpnpService", "upnp service start and begin to search.")

        playStates.forEach { (t, _) ->
            updatePlayState(t, PlaybackStates.PlaybackState.STARTING)
        }
        started = true
        controlPoint.start()
        controlPoint.addNotifyListener(this)
        controlPoint.addSearchResponseListener(this)
        controlPoint.addDeviceChangeListener(this)
        controlPoint.addEventListener(this)
    }

    /**
     * Lazy, so there is one instance; that lets discover's hasCallbacks check spot it. It
     * searches, then reposts itself every 2000 ms until removed from the search handler, as stop,
     * reportError and onDestroy do.
     */
    internal val searchTask by lazy {
        object : Runnable {
            override fun run() {
                controlPoint.search()
                searchHandler.postDelayed(this, 2000L)
            }
        }
    }

    private fun notifyClientsDeviceRemoved(device: Device) {
        clients.forEach {
            //死亡检测
            it.value.takeIf { leak ->
                leak.asBinder()?.isBinderAlive == true
            }?.let { upnpClient ->
                upnpClient.onDeviceLost(
                    RemoteDevice(device.uuid, device.friendlyName, device.udn)
                )
            }
        }
    }

    /**
     * Adds an entry for an unseen key, and sends the new ordinal to the client's live binder only
     * on an actual change. Any state after STOP clears started. It returns the entry. For example,
     * PLAYING to PLAYING sends nothing, while PAUSED to DISCONNECTED sends 9 and clears started.
     */
    internal fun updatePlayState(key: String, state: PlaybackStates.PlaybackState) =
        playStates.run {
            if (!containsKey(key)) put(key, PlayState())
            if (state != this[key]?.state) {
                this[key]?.state = state
                clients[key]?.takeIf {
                    it.asBinder()?.isBinderAlive ?: false
                }?.also {
                    it.setStatus(state.ordinal)
                }
            }
            if (this[key]!!.state.ordinal > PlaybackStates.PlaybackState.STOP.ordinal)
                started = false
            this[key]!!
        }

    override fun eventNotifyReceived(uuid: String?, seq: Long, varName: String?, value: String?) {
        Log.i(
            "UpnpService",
            "Event notify received, uuid : $uuid , seq : $seq , name : $varName , value : $value."
        )
    }

    /**
     * These run on binder threads; most of them post task objects to mainHandler, so playback
     * operations run in order on the main thread.
     */
    internal inner class UpnpServiceImpl : Upnp.UpnpStub() {
        val service: UpnpService get() = this@UpnpService

        @AnyThread
        override fun start() {
            mainHandler.post {
                // 开始搜索
                searchEnabled = true
                if (!connected)
                    startSearch()
            }
        }

        @AnyThread
        override fun stop() {
            // Clearing the search queue ends both searchTask and any state poll, and connected
            // ends false.
            mainHandler.post {
                // 结束搜索
                searchEnabled = false
                if (!connected) {
                    clients.forEach { _ ->
                        connected = true
                    }
                }
                //停止搜索任务
                searchHandler.removeCallbacksAndMessages(null)
                connected = false
            }
        }

        /**
         * hasCallbacks keeps a second searchTask loop from being started while one is already
         * queued.
         */
        @AnyThread
        override fun discover(pributy: String?) {
            mainHandler.post {
                if (searchEnabled && !connected) {
                    if (!searchHandler.hasCallbacks(searchTask)) searchHandler.post(searchTask)
                }
            }
        }

        @AnyThread
        override fun unsubscribe(type: String?) {
            mainHandler.post(StopSearchTask(this@UpnpService))
        }

        /**
         * The !! operators throw NullPointerException on the binder thread, before anything is
         * posted, if clientId, device or remoteUrl is null.
         */
        @AnyThread
        override fun registerDevice(
            clientId: String?,
            device: RemoteDevice?,
            remoteName: String?,
            remoteUrl: String?,
            mime: String?,
            pts: Long
        ) {
            //播放相关操作都在mainHandler中
            mainHandler.post(
                RemotePlayTask(
                    this@UpnpService,
                    clientId!!,
                    device!!,
                    remoteUrl!!,
                    remoteName,
                    mime,
                    pts
                )
            )
        }

        /**
         * progressPending is set on the binder thread before posting, so it is already true when
         * the task runs.
         */
        override fun cancelTask(code: Long, type: String?) {
            progressPending = true
            mainHandler.post(CancelTask(this@UpnpService, type, code))
        }

        /**
         * As with cancelTask, the flag is raised before the SeekTask is queued with the target
         * time.
         */
        override fun scheduleTask(time: Long, type: String?) {
            progressPending = true
            mainHandler.post(SeekTask(this@UpnpService, type, time))
        }

        override fun setOption(type: String?, state: Boolean, data: Float) {
            mainHandler.post(VolumeTask(this@UpnpService, type, data, state))
        }

        /**
         * Ends the client's cast: a renderer it has loaded, playing or paused is sent its Stop on a
         * thread of its own (stop(), which clears the search thread's queue, usually follows at
         * once), the client hears STOP, and is then let go as by subscribe.
         */
        override fun stopCast(clientId: String?) {
            val id = clientId ?: return
            // With onlyConnected, isActive covers PREPARE through PAUSED; the Stop is sent only if
            // a remote player exists, and with no listener.
            if (PlaybackStates.isActive(playStates[id]?.state, true)) remotePlayer?.let {
                Thread(RemotePlayer.RenderStopAsyncTask(it.device, it.helper, null)).start()
            }
            // STOP is set while the client is still registered, so it is told. subscribe then
            // records DISCONNECTED without telling it, and clears started.
            updatePlayState(id, PlaybackStates.PlaybackState.STOP)
            subscribe(id)
        }

        override fun pause(type: String?) {
            mainHandler.post(
                PauseTask(this@UpnpService, type)
            )
        }

        override fun resume(type: String?) {
            mainHandler.post(
                ResumeTask(
                    this@UpnpService,
                    type
                )
            )
        }

        /**
         * Returns the existing token if this proxy is already registered, found by scanning
         * clients with ==. Otherwise it creates a random UUID, stores the proxy, marks it
         * CONNECTED, which notifies it, and links a death recipient that holds the key. A null
         * client throws NullPointerException.
         */
        override fun getNotifyToken(client: IBinder?): String? {
            val proxy = UpnpClient.UpnpClientStub.asInterface(client!!)
            val token: String? = clients.keys.find { clients[it] == proxy }
            return if (token != null) {
                Log.w("UpnpService", "register twice...")
                token
            } else {
                UUID.randomUUID().toString().also { key ->
                    clients[key] = proxy
                    updatePlayState(key, PlaybackStates.PlaybackState.CONNECTED)
                    ClientDeathRecipient(Ref.ObjectRef<String>().also { it.element = key }, this@UpnpService).run {
                        deathRecipients[key] = this
                        client.linkToDeath(
                            this,
                            FLAG_NONE
                        )
                    }
                }
            }
        }

        /**
         * Unregisters the client: a null id returns at once. The client is removed from clients
         * before its state becomes DISCONNECTED, so updatePlayState sends it nothing. Its death
         * link is undone, while its playStates entry stays.
         */
        override fun subscribe(clientId: String?) {
            this@UpnpService.run {
                clients.remove(clientId ?: return)?.let { client ->
                    updatePlayState(clientId!!, PlaybackStates.PlaybackState.DISCONNECTED)
                    deathRecipients.remove(clientId)?.let {
                        client.asBinder()?.unlinkToDeath(it, FLAG_NONE)
                    }
                }
            }
        }
    }


}

/*
 * Drives casting to UPnP renderers through the shared UpnpClient singleton: it listens to
 * UpnpClient's callbacks and also sends it commands. At construction it registers as a listener
 * and copies the known devices into a lock-guarded map, then publishes list snapshots, playback
 * state and position through LiveData. The pause, resume and seek controls first check the current
 * playback state, then forward to the bound service under UpnpClient.listenerId. They do nothing
 * while that id or the service is null. playEpisode starts a cast with a given PlayInfo or with
 * one fetched first, and releaseService tears the cast down and clears the shared state in
 * AppRepository and UpnpClient.
 */
package com.selrevik.video.viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.evlania.candy.upnp.RemoteDevice
import com.evlania.candy.upnp.UpnpService
import com.evlania.candy.upnp.UpnpService.PlaybackStates
import com.evlania.candy.upnp.UpnpService.PlaybackStates.PlaybackState
import com.google.android.exoplayer2.util.UriUtil
import com.selrevik.video.activity.TaggedUpnpObserver
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.PlayEntity
import com.selrevik.video.bean.parcel.PlayInfo
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.repo.AppRepository
import com.selrevik.video.repo.FavoriteApiHolder
import com.tencent.mars.xlog.Log
import app.cast.CastControl
import app.cast.UpnpClient
import app.cast.UpnpServiceConnection
import cast.CastPanelState
import app.concurrent.AppCoroutineContexts
import app.host.UrlRewriter
import framework.Framework
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class UpnpViewModel : ViewModel(), UpnpClient.UpnpListener, CastControl {
    var currentEpisode: Episode? = null
    var currentSeries: Series? = null
    var currentPlayInfo: PlayInfo? = null
    var currentPosition = 0L
    /**
     * Keyed by udnId, so a device that is announced again replaces its entry instead of being
     * listed twice. It is only touched under lock, and every change posts a full copy to
     * devicesLiveData.
     */
    private val devices: HashMap<String, RemoteDevice> = HashMap()
    private val lock = ReentrantLock()
    private val devicesLiveData = MutableLiveData<List<RemoteDevice>>()
    /**
     * Starts at NONE, and init overwrites it with UpnpClient.state.
     */
    private val stateLiveData = MutableLiveData(PlaybackState.NONE)
    val positionLiveData = MutableLiveData(0L)
    /**
     * Number of open dialogs, kept by addOpenDialog and removeOpenDialog. connectService attaches
     * stateObserver to it.
     */
    private val requestCountLiveData = MutableLiveData(0)

    /**
     * Copies the devices UpnpClient already knows, so a new view model shows the current list
     * without waiting for onDeviceAdded.
     */
    init {
        UpnpClient.addExtListener(this)
        lock.withLock {
            UpnpClient.devices.forEach { devices[it.udnId] = it }
            devicesLiveData.postValue(devices.values.toList())
        }
        // Uses setValue, not postValue, so the view model must be created on the main thread.
        stateLiveData.value = UpnpClient.state
        positionLiveData.value = 0L
    }

    /**
     * Holds the duration from onProgressUpdate, and getDuration returns it.
     */
    var progress: Long = 0
        private set
    /**
     * The JvmName keeps this property's getter from clashing with the getDuration() override.
     * getBufferedPosition returns this value.
     */
    @get:JvmName("getDurationValue") var duration: Long = 0
    private val stateObserver = TaggedUpnpObserver(this, 4)
    /**
     * Set from outside through getSelectedDevice. playEpisode reads it to choose the renderer.
     */
    private val selectedDevice = object : MutableLiveData<RemoteDevice>() {}

    /** LOADING while the renderer loads the episode, DEFAULT otherwise. */
    val panelState: Flow<CastPanelState> = stateLiveData.asFlow().map {
        if (it == PlaybackState.PREPARE) CastPanelState.LOADING else CastPanelState.DEFAULT
    }

    /** Each state from STOP on that arrives after collection starts: the cast has ended. */
    val castStopped: Flow<PlaybackState> = stateLiveData.asFlow().drop(1).filter { it >= PlaybackState.STOP }


    override fun getOpenDialogCountLiveData(): MutableLiveData<Int> {
        return requestCountLiveData
    }

    override fun getCurrentEpisode(): Pair<Series?, Episode?> {
        return Pair(currentSeries, currentEpisode)
    }

    override fun addOpenDialog() {
        // The non-null assertion relies on the initial 0. There is no lower bound, so a remove
        // without a matching add makes the count negative.
        requestCountLiveData.value = requestCountLiveData.value!! + 1
    }

    override fun getPlayPositionLiveData(): MutableLiveData<Long> {
        return positionLiveData
    }

    override fun getPlayInfo(): PlayInfo? {
        return currentPlayInfo
    }

    /**
     * Acts only while PLAYING. It hands the position to the service's scheduleTask under the
     * current listener id.
     */
    override fun setProgress(progress: Long) {
        val state = UpnpClient.state
        if (PlaybackState.PLAYING != state) {
            Log.w("UpdpClient", "seek by when state : $state")
            return
        }
        // Inside run, the bare return leaves setProgress, so nothing is sent when the listener id
        // or service is missing.
        UpnpClient.run {
            val id = listenerId ?: return
            val upnpService = service ?: return
            upnpService.scheduleTask(progress, id)
        }
    }

    /**
     * Same PLAYING guard as setProgress, but it forwards the position to the service's cancelTask.
     */
    override fun seekTo(position: Long) {
        val state = UpnpClient.state
        if (PlaybackState.PLAYING != state) {
            Log.w("UpdpClient", "seek to when state : $state")
            return
        }
        UpnpClient.run {
            val id = listenerId ?: return
            val upnpService = service ?: return
            upnpService.cancelTask(position, id)
        }
    }

    override fun removeOpenDialog() {
        requestCountLiveData.value = requestCountLiveData.value!! - 1
    }

    override fun releaseAfterDelay() {
        UpnpClient.releaseListenerAfterDelay()
    }

    /**
     * Acts only from PAUSED, unlike pause and seek, which need PLAYING.
     */
    override fun resume() {
        val state = UpnpClient.state
        if (PlaybackState.PAUSED != state) {
            Log.w("UpdpClient", "resume when state : $state")
            return
        }
        UpnpClient.run {
            val id = listenerId ?: return
            val upnpService = service ?: return
            upnpService.resume(id)
        }
    }

    override fun getDuration(): Long {
        return progress
    }

    /**
     * Has no state check: the volume and mute flag go out whenever a listener id and service
     * exist.
     */
    override fun setVolume(volume: Float, muted: Boolean) {
        val id = UpnpClient.listenerId ?: return
        val upnpService = UpnpClient.service ?: return
        upnpService.setOption(id, muted, volume)
    }

    override fun getConnectionStateLiveData(): MutableLiveData<PlaybackState> {
        return stateLiveData
    }

    override fun getSelectedDevice(): MutableLiveData<RemoteDevice> {
        return selectedDevice
    }

    /**
     * Removing an unknown udnId leaves the map as it is, but a fresh snapshot is still posted.
     */
    override fun onDeviceRemoved(device: RemoteDevice) {
        lock.withLock {
            devices.remove(device.udnId)
            devicesLiveData.postValue(devices.values.toList())
        }
    }

    /**
     * Undoes connectService's observer and init's listener registration. The service is released
     * only if no episode is handed over or the state ordinal is 6 or more; otherwise the cast
     * outlives this view model.
     */
    override fun onCleared() {
        super.onCleared()
        requestCountLiveData.removeObserver(stateObserver)
        UpnpClient.removeExtListener(this)

        if (AppRepository.currentEpisode == null || UpnpClient.state.ordinal >= 6) {
            releaseService()
        }
    }

    /**
     * The position goes to LiveData, while the duration is stored in progress.
     */
    override fun onProgressUpdate(position: Long, duration: Long) {
        positionLiveData.postValue(position)
        progress = duration
    }

    override fun onRangeChanged() {
    }

    override fun getBufferedPosition(): Long {
        return duration
    }

    override fun pause() {
        val state = UpnpClient.state
        if (PlaybackState.PLAYING != state) {
            Log.w("UpdpClient", "pause when state : $state")
            return
        }
        UpnpClient.run {
            val id = listenerId ?: return
            val upnpService = service ?: return
            upnpService.pause(id)
        }
    }

    override fun position(): Long {
        return currentPosition
    }

    override fun start() {
        connectService()
    }

    override fun stop() {
        releaseService()
    }

    /**
     * The episode and series are written to AppRepository before the device check, so isCasting
     * can turn true even when no device is selected.
     */
    override fun playEpisode(episode: Episode, series: Series, playInfo: PlayInfo?) {
        AppRepository.currentEpisode = episode
        AppRepository.currentSeries = series
        // With no selected device, this binds the service and calls releaseAfterDelay instead of
        // casting.
        val device = selectedDevice.value ?: run {
            connectService()
            releaseAfterDelay()
            return
        }

        // With no PlayInfo, it fetches one on the IO context and then casts on the main context.
        // If the response has no entity or no play info can be chosen, nothing is cast. Any
        // failure is only logged.
        playInfo ?: run {
            Log.i(TAG, "upnp play with offline mode.")
            viewModelScope.launch(AppCoroutineContexts.mainContext) {
                try {
                    val response = withContext(AppCoroutineContexts.ioContext) {
                        FavoriteApiHolder.api.getPlayInfo(
                            episode.showIdCode,
                            episode.playIdCode,
                            0
                        )
                    }
                    response.entity?.let {
                        // Picks the highest-resolution play info from the fetched entity.
                        PlayEntity.highestResolutionPlayInfo(it)
                    }?.let {
                        val url = buildPlayUri(it).toString()
                        Log.i(
                            TAG,
                            "upnp offline play : $currentPosition, $playInfo, $url."
                        )
                        // The uk query parameter serves as the cast key. For "…?uk=abc" the key is
                        // "abc"; without the parameter, the whole URL is used.
                        val uk = Uri.parse(url).getQueryParameter("uk") ?: url
                        UpnpClient.startCast(
                            device,
                            url,
                            uk,
                            buildTitle(AppRepository.currentEpisode, AppRepository.currentSeries),
                            currentPosition
                        )
                    }
                } catch (e: Throwable) {
                    Log.printErrStackTrace(TAG, e, "upnp request video info failed.")
                }
            }
            return
        }

        val url = buildPlayUri(playInfo).toString()

        Log.i(TAG, "upnp play : $currentPosition, $playInfo, $url.")

        val uk = Uri.parse(url).getQueryParameter("uk") ?: url

        UpnpClient.startCast(
            device,
            url,
            uk,
            buildTitle(AppRepository.currentEpisode, AppRepository.currentSeries),
            currentPosition
        )
    }

    override fun onStateChanged(state: PlaybackState) {
        // An ordinal above 6 empties the device list and selection before the new state is posted.
        if (state.ordinal > 6) clearDevices()
        stateLiveData.postValue(state)
    }

    override fun onDeviceAdded(device: RemoteDevice) {
        lock.withLock {
            devices[device.udnId] = device
            devicesLiveData.postValue(devices.values.toList())
        }
    }

    override fun getDevicesLiveData(): MutableLiveData<List<RemoteDevice>> {
        return devicesLiveData
    }

    /** A cast is open: an episode was handed over for casting and the service is still bound. */
    fun isCasting(): Boolean = AppRepository.currentEpisode != null && UpnpClient.listenerId != null

    /** The renderer has the episode: it is loading, playing or paused. */
    fun isConnected(): Boolean = PlaybackStates.isActive(stateLiveData.value, true)

    /**
     * False when AppRepository has no episode. Otherwise it compares that episode with this view
     * model's currentEpisode using equals.
     */
    val isCurrentEpisode: Boolean
        get() {
            val episode = AppRepository.currentEpisode ?: return false
            return episode == currentEpisode
        }

    /**
     * Clears the UI list, the local map and the selection. UpnpClient's own device list is cleared
     * only in releaseService.
     */
    fun clearDevices() {
        devicesLiveData.postValue(ArrayList())
        lock.withLock { devices.clear() }
        selectedDevice.postValue(null)
    }

    /**
     * The observer is attached on every call. The service is bound only when no listener id
     * exists, and a fresh random client id is passed in the intent.
     */
    fun connectService() {
        requestCountLiveData.observeForever(stateObserver)

        if (UpnpClient.listenerId == null) {
            val clientId = UUID.randomUUID().toString()
            val context = Framework.contextGetter()
            val connection = UpnpServiceConnection()
            val intent = Intent(context, UpnpService::class.java)
            intent.putExtra("key_client_id", clientId)
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
            return
        }
        Log.i("UpdpClient", "service had started before.")
    }

    /**
     * Posts STOP and clears the devices first so observers see the end at once. It then drops
     * pending handler messages and asks the service to stop the cast before the listener id is
     * cleared.
     */
    fun releaseService() {
        stateLiveData.postValue(PlaybackState.STOP)
        clearDevices()
        UpnpClient.handler.removeCallbacksAndMessages(null)

        val id = UpnpClient.listenerId
        if (null != id) {
            UpnpClient.service?.stopCast(id) ?: Log.w(
                "UpdpClient",
                "server remote not found."
            )
        }

        AppRepository.currentEpisode = null
        AppRepository.currentSeries = null
        UpnpClient.listenerId = null
        // Runs after listenerId is nulled, so later commands return early while the service stops.
        UpnpClient.service?.stop()
        // UpnpClient.devices is shared, so it is cleared under UpnpClient's own lock.
        UpnpClient.lock.lock()
        UpnpClient.devices.clear()
        UpnpClient.lock.unlock()
    }

    companion object {
        private const val TAG = "UpnpViewModel"

        /**
         * When isEpisodes is 1, a series "Show" with episode "E2" gives "Show-E2". Otherwise the
         * result is the show title alone, and it is null when there is no series.
         */
        fun buildTitle(episode: Episode?, series: Series?): String? {
            return if (series?.isEpisodes == 1) {
                series?.showTitle + "-" + episode?.displayName
            } else series?.showTitle
        }

        /**
         * The URL is rewritten first, then each of the two flags is removed only when it equals
         * "1". For example, "…?m3u8_type=1&id=5" becomes "…?id=5". A null playUrl throws here.
         */
        fun buildPlayUri(playInfo: PlayInfo): Uri {
            var playUri = Uri.parse(UrlRewriter.rewriteUrl(playInfo.playUrl!!))
            if ("1" == playUri.getQueryParameter("m3u8_type")) {
                playUri = UriUtil.removeQueryParameter(playUri, "m3u8_type")
            }
            if ("1" == playUri.getQueryParameter("update_media_manifest")) {
                playUri = UriUtil.removeQueryParameter(playUri, "update_media_manifest")
            }
            return playUri
        }
    }
}

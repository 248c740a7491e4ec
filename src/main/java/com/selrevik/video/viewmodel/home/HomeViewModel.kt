/*
 * Holds the home screen's shared state: the tab index and pending count as LiveData, a HomeState
 * flow starting at Unset, a separate tab index flow, and nullable cursor, keyword and token
 * strings. It also holds one-shot request flows for other components to collect, and a pending
 * scan login kept while logged out. confirmScanLogin launches ScanLoginCoroutine in viewModelScope
 * and hands back the LiveData that coroutine fills.
 */
package com.selrevik.video.viewmodel.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.response.Resource
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.statistics.Page
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class HomeViewModel : ViewModel() {

    val pendingCountLive = MutableLiveData(0)
    val pendingCountLiveView = pendingCountLive
    val tabIndexLive = MutableLiveData(0)
    val tabIndexLiveView = tabIndexLive

    /**
     * Writes only tabIndexLive, not tabIndexFlow.
     */
    fun setPosition(position: Int) {
        tabIndexLive.value = position
    }

    val stateFlow = MutableStateFlow(HomeState.Unset)
    val stateFlowView = stateFlow

    val tabIndexFlow = MutableStateFlow(0)
    val tabIndexFlowView = tabIndexFlow

    fun getState(): HomeState = stateFlow.value
    fun setState(value: HomeState) {
        stateFlow.value = value
    }

    var cursor: String? = null

    var keyword: String? = null

    var token: String? = null

    fun updateCount(count: Int) {
        pendingCountLive.value = count
    }

    /** Requests the main activity acts on: open a video, share the current series, close the player, switch tab. */
    class OpenVideoRequest(val showIdCode: String, val episode: Episode?, val page: Page)

    /**
     * Replay is 0, so a collector that subscribes later misses earlier events, and an emission
     * with no subscriber is dropped; extraBufferCapacity 1 lets one event wait for a slow
     * collector.
     */
    val openVideoRequest = MutableSharedFlow<OpenVideoRequest>(extraBufferCapacity = 1)
    val shareRequest = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val closePlayerEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val navigateTabEvent = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    /** A scan made while logged out: code id, market id, device id. */
    var pendingScanLogin: Triple<String, String, String>? = null

    /**
     * Keeps only the latest scan, so a second call overwrites the first.
     */
    fun savePendingScanLogin(codeId: String, marketId: String, deviceId: String) {
        pendingScanLogin = Triple(codeId, marketId, deviceId)
    }

    /**
     * Returns the LiveData at once; it stays empty until the coroutine sets one Resource, and the
     * launch is cancelled with viewModelScope.
     */
    fun confirmScanLogin(codeId: String, marketId: String, deviceId: String): LiveData<Resource<BaseResponse?>> {
        val result = MutableLiveData<Resource<BaseResponse?>>()
        viewModelScope.launch { ScanLoginCoroutine(result, codeId, marketId, deviceId).execute() }
        return result
    }
}

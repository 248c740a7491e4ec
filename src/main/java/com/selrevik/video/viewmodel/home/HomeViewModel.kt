package com.selrevik.video.viewmodel.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * tabIndexLive/tabIndexFlow and the two state holders are independent; updating one never updates
 * the other.
 */
internal class HomeViewModel : ViewModel() {

    val pendingCountLive = MutableLiveData(0)
    /**
     * Same object as pendingCountLive, not a read-only copy.
     */
    val pendingCountLiveView = pendingCountLive
    val tabIndexLive = MutableLiveData(0)
    val tabIndexLiveView = tabIndexLive

    /**
     * Assigning LiveData.value must happen on the main thread.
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
}

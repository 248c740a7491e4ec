/*
 * Holds the recommend page's paging flows keyed by channel id, a HomeApi client, the current
 * channel and a versioned channel state. It also holds a block cache that is emptied when the
 * model is cleared.
 */
package com.selrevik.video.viewmodel.home

import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import com.selrevik.framework.util.VersionedState
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.bean.parcel.RecommendBlockItem
import com.selrevik.video.http.ApiClient
import com.selrevik.video.util.AdultSettingManager
import app.api.HomeApi
import kotlinx.coroutines.flow.Flow

internal class RecommendViewModel : ViewModel() {

    val pagingFlows = HashMap<Int?, Flow<PagingData<RecommendBlockItem>>>()
    val api = ApiClient.retrofit.create(HomeApi::class.java)

    /**
     * Reads adultLiveData once at construction and falls back to 1 when it has no value.
     */
    var channelId = AdultSettingManager.adultLiveData.value ?: 1

    val channels = VersionedState<Channel>(null)
    val channelsState = channels.versionFlow

    val blockCache = HashMap<Int, Map<Int, Int>>()


    public override fun onCleared() {
        super.onCleared()
        blockCache.clear()
    }
}

package com.selrevik.video.fragment.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.response.Resource
import com.selrevik.video.bean.netapi.response.home.ChannelListResponse
import com.selrevik.video.viewmodel.home.RecommendViewModel
import com.selrevik.video.viewmodel.home.fetchChannelList
import kotlinx.coroutines.launch

/** Fetches the home channels into a new LiveData. */
internal fun RecommendViewModel.fetchChannelList(): LiveData<Resource<ChannelListResponse>> =
    MutableLiveData<Resource<ChannelListResponse>>().also { viewModelScope.launch { fetchChannelList(it) } }

package com.selrevik.video.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.selrevik.video.viewmodel.fetchIdentityOid as fetchOid

/** The device identity (oid) the splash waits for: a non-empty value, or null when it failed. */
class SplashViewModel : ViewModel() {
    val oidLiveData = MutableLiveData<String?>()

    fun fetchIdentityOid() {
        viewModelScope.launch { fetchOid() }
    }
}

/*
 * Fetches the home channel list on the IO context and posts it into the given LiveData as a
 * success, failure or error resource. While the list is scanned, each category-2 entry whose
 * channel id has a cached Channel JSON in the global prefs gets that Channel's close flag synced.
 * The flag is sent to the settings API when logged in and stored as "cat2_handle", and the cached
 * entry is removed.
 */
package com.selrevik.video.viewmodel.home

import androidx.lifecycle.MutableLiveData
import api.response.ApiErrorResponse
import api.response.ApiFailureResponse
import api.response.ApiSuccessResponse
import api.response.Resource
import app.concurrent.AppCoroutineContexts
import app.json.JsonUtils
import app.json.GsonHolder
import com.selrevik.video.bean.netapi.response.home.ChannelListResponse
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.repo.SettingsApiHolder
import com.selrevik.video.util.GlobalConfigManager
import com.selrevik.video.util.pref.SessionPref
import com.selrevik.video.util.pref.SettingPref
import kotlinx.coroutines.withContext
import com.selrevik.video.repo.HomeChannelSource

suspend fun fetchChannelList(liveData: MutableLiveData<Resource<ChannelListResponse>>) {
    try {
        withContext(AppCoroutineContexts.ioContext) {
            HomeChannelSource.api.getChannelList().let {
                it.list?.forEach {
                    if (it.catId == 2) {
                        // The cache key is the channel id as a string, and a missing key yields
                        // null.
                        val c: Channel? = GlobalConfigManager.prefs.getString(it.channelId.toString(), null)?.let { JsonUtils.fromJson(it, Channel::class.java, GsonHolder.gson) }
                        if (c != null) {
                            // 同步开关设置,并清除缓存的频道
                            if (SessionPref.isLoggedIn()) {
                                // Sent only for a logged-in session, while the local cache cleanup
                                // below runs either way.
                                SettingsApiHolder.api.updateSetting("adult", c.close.toString())
                            }
                            GlobalConfigManager.prefs.remove(c.channelId.toString())
                            // The flag is inverted, so close 0 stores 1 and any other close value
                            // stores 0.
                            SettingPref.settingPref.putInt("cat2_handle", if (c.close == 0) 1 else 0)
                        }
                    }
                }
                // Here "it" is the whole response again, because the forEach lambda has closed.
                it
            }
        }.let {
            // Assigned after withContext returns, back on the caller's context, which LiveData's
            // setValue requires to be the main thread.
            liveData.value = if (it.isSucceed()) ApiSuccessResponse(it) else ApiFailureResponse(it.code, it.msg ?: "Empty response.")
            it
        }

    } catch (e: Exception) {
        // A throw from the API, JSON parsing or updateSetting ends the scan early, and prefs
        // changes already made are kept.
        liveData.value = ApiErrorResponse(e.message ?: "unkonwn error", e)
    }
}

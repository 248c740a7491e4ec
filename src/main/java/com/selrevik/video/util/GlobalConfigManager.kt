/*
 * Keeps process-wide config state: preferences-backed limits, the search hint queue, notices,
 * popup ads and regions. fetchGlobalConfig loads the global config on the IO context only while no
 * successful config is cached. It then fills the search queue and starts cycleSearchHint on the
 * main looper, saves limits to prefs, stores notices sorted by NoticeComparator and syncs popup
 * ads. Because it finishes by setting globalConfigLiveData.value, which must happen on the main
 * thread, callers need to resume it on the main thread.
 */
package com.selrevik.video.util

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData

import app.concurrent.AppCoroutineContexts
import com.selrevik.video.bean.netapi.response.GlobalConfigResponse
import com.selrevik.video.bean.netapi.response.Notice
import com.selrevik.video.bean.netapi.response.RegionsResponse
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.repo.RequestApiHolder
import com.selrevik.video.repo.SettingsApiHolder
import com.selrevik.video.util.pref.PrefManager
import com.selrevik.video.util.pref.PrefStore
import com.tencent.mars.xlog.Log

import kotlin.collections.ArrayDeque
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.withContext

object GlobalConfigManager {

    val prefs: PrefStore = PrefManager.getPref("system")
    /**
     * Falls back to 100 until fetchGlobalConfig stores playDownloadLimit.
     */
    val downloadLimit: Int get() = prefs.getInt("download_limit", 100)
    val identity: String get() = prefs.getString("identity", "")!!

    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    val searchSuggestions: ArrayDeque<String> = ArrayDeque()
    val searchHint = MutableLiveData<String>()
    val globalConfigLiveData = MutableLiveData<GlobalConfigResponse>()

    val loadingState = MutableStateFlow(false)
    /**
     * Lazily starts sharing at the first subscriber and replays the latest loading value to each
     * new one.
     */
    val loadingFlow = loadingState.shareIn(GlobalScope, SharingStarted.Lazily, 1)

    val notices = ArrayList<Notice>()
    val popupAds = ArrayList<Ad>()
    var regions: RegionsResponse? = null

    suspend fun fetchGlobalConfig() {
        val config = globalConfigLiveData.value
        // A missing or unsuccessful cached config triggers a fetch, so failed results are retried
        // on the next call.
        if (config == null || !config.isSucceed) {
            val result = withContext(AppCoroutineContexts.ioContext) {
                // If the API call throws, this default response is what gets returned and
                // published.
                var result = GlobalConfigResponse()
                try {
                    result = RequestApiHolder.api.getGlobalConfig()
                } catch (th: Throwable) {
                    Log.e(this.javaClass.simpleName, "fetch global config failed.", th)
                }
                // Runs whether or not the config request succeeded.
                AdultSettingManager.fetchSettings()
                result
            }

            if (result.isSucceed) {
                result.configs?.also {
                    // The hints are comma-separated, e.g. "cats,dogs" adds "cats" then "dogs" to
                    // the end of the queue.
                    it.searchSuggestions?.also { searchHints ->
                        searchHints.split(",")
                            .takeUnless { hints -> hints.isEmpty() }
                            ?.also {
                                searchSuggestions.addAll(it)
                                // Posted so cycleSearchHint runs on the main looper, where it sets
                                // LiveData and schedules its next run.
                                mainHandler.post {
                                    cycleSearchHint()
                                }
                            }
                    }
                    prefs.putInt("download_limit", it.playDownloadLimit)
                    prefs.putInt("midnight_setting", it.midNightSetting)
                }
                result.notices?.let {
                    // Clearing first makes each successful fetch replace the notices instead of
                    // appending to them.
                    notices.clear()
                    notices.addAll(it.sortedWith(NoticeComparator()))
                }

                // Only ads whose remark is "POPUP_WINDOW" are synced; null or empty commercials,
                // or no matching ads, skip the sync entirely.
                result.commercials.takeUnless { commercials -> commercials.isNullOrEmpty() }
                    ?.run {
                        filter { ad ->
                            "POPUP_WINDOW" == ad.remark
                        }
                    }.takeUnless { ads -> ads.isNullOrEmpty() }
                    ?.let {
                        withContext(AppCoroutineContexts.ioContext) {
                            PopupAdCacheSyncer(it).sync()
                        }
                    }

            }
            // Failed results are published too, so observers can see the failure.
            globalConfigLiveData.value = result
        }
    }

    /**
     * Returns true when a usable cached value exists or the request completed without throwing,
     * even if the new response is not successful; returns false only when the request throws.
     */
    suspend fun fetchRegions(): Boolean {
        var result = regions
        // Refetch only when nothing usable is cached: missing, failed, or an empty region list.
        if (result == null || !result.isSucceed || result.list?.isEmpty() == true) {
            try {
                result = SettingsApiHolder.api.getRegions(1)
                regions = result
            } catch (th: Throwable) {
                Log.e(GlobalConfigManager::class.java.simpleName, "fetch regions failed.", th)
                return false
            }
        }
        return true
    }

    // Shows the next search hint, moves it to the end of the queue and repeats every 10 seconds.
    fun cycleSearchHint() {
        // removeFirst throws on an empty queue; fetchGlobalConfig posts this only after adding at
        // least one hint.
        val hint = searchSuggestions.removeFirst()
        searchHint.value = hint
        searchSuggestions.addLast(hint)
        // Rotation example: queue [a, b, c] shows a and becomes [b, c, a]; each run reschedules
        // itself 10 seconds later.
        mainHandler.postDelayed(::cycleSearchHint, 10000)
    }
}

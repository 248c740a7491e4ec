package com.selrevik.video.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.response.Resource
import app.concurrent.AppCoroutineContexts
import com.selrevik.video.bean.netapi.response.home.ShowFavoriteCheck
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.PlayEntity
import com.selrevik.video.bean.parcel.PlayInfo
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.repo.FavoriteApiHolder
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * What the player shows: the show and its episodes, the episode playing and its play info, the
 * player ads and the recommended shows. The loaders in this package fill it from the server.
 */
class PlayerViewModel : ViewModel() {
    val showIdCode = MutableLiveData<String?>()
    val fromPage = MutableLiveData("")
    val series = MutableLiveData<Series?>()
    val shareForced = MutableLiveData(0)
    val episodes = MutableLiveData<List<Episode>?>()

    /** 0 keeps the server's episode order; any other value reverses it. */
    val epSort = MutableLiveData(0)
    val playEpisodeLiveData = MutableLiveData<Episode?>()
    val playEntity = MutableLiveData<PlayEntity?>()
    val playInfo = MutableLiveData<PlayInfo?>()

    /** PLAYER_BANNER ads; [adList] holds the PLAYER_PAUSE ones. */
    val adListFlow = MutableStateFlow(ArrayList<Ad>())
    val adList = ArrayList<Ad>()
    var adSkipCount = 0

    val relatedSeries = MutableLiveData<List<Series>>()
    val recommendHistory = ArrayDeque<List<Series>>()
    val pageIndex = MutableLiveData(0)

    val distinctSourceIndex = MutableStateFlow(0)
    val distinctLangIndex = MutableStateFlow(0)
    val distinctResolutionIndex = MutableStateFlow(0)

    /** Loads the detail of the current show; without [force] a show already loaded is kept. */
    fun loadShowDetail(force: Boolean) {
        val code = showIdCode.value ?: return
        if (!force && series.value?.showIdCode == code) return
        viewModelScope.launch { LoadPlayDetail(code, this@PlayerViewModel, PlayerSeriesUpdater(this@PlayerViewModel)).load() }
    }

    /** Plays [episode] of the show [showIdCode]: asks its play info and picks the best resolution. */
    fun playEpisodeInfo(showIdCode: String, episode: Episode, fromPage: String) {
        this.fromPage.value = fromPage
        if (this.showIdCode.value != showIdCode) {
            this.showIdCode.value = showIdCode
            loadShowDetail(true)
        }
        playEpisodeLiveData.value = episode
        viewModelScope.launch {
            try {
                val response = withContext(AppCoroutineContexts.ioContext) {
                    FavoriteApiHolder.api.getPlayInfo(showIdCode, episode.playIdCode, episode.episodeId)
                }
                val entity = response.entity
                if (entity == null) {
                    Log.e("PlayerViewModel", "play info failed : ${response.code}, ${response.msg}")
                    return@launch
                }
                playEntity.value = entity
                playInfo.value = PlayEntity.highestResolutionPlayInfo(entity)
            } catch (e: Throwable) {
                Log.printErrStackTrace("PlayerViewModel", e, "get play info failed")
            }
        }
    }

    fun queryFavorite(showIdCode: String): LiveData<Resource<ShowFavoriteCheck>> =
        MutableLiveData<Resource<ShowFavoriteCheck>>().also {
            viewModelScope.launch { checkFavorite(it, showIdCode) }
        }

    fun reportPlayHistory(seconds: Int, showIdCode: String, playIdCode: String) {
        viewModelScope.launch { reportPlayTime(showIdCode, playIdCode, seconds) }
    }
}

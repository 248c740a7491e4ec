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
import com.selrevik.video.bean.parcel.SpeedChoice
import com.selrevik.video.bean.netapi.response.PlayRecord
import android.os.SystemClock
import java.util.LinkedList
import java.util.Queue
import kotlinx.coroutines.flow.MutableSharedFlow
import com.selrevik.video.repo.FavoriteApiHolder
import com.selrevik.video.statistics.Page
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * What the player shows: the show and its episodes, the episode playing and its play info, the
 * player ads and the recommended shows. The loaders in this package fill it from the server.
 */
class PlayerViewModel : ViewModel() {
    val showIdCode = MutableLiveData<String?>()
    val fromPage = MutableLiveData("")
    @JvmField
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

    /** Where the player stands in the current item, in ms. */
    val progressPosition = MutableLiveData(0L)
    val progressDuration = MutableLiveData(0L)

    /** elapsedRealtime when the current episode began to play; 0 until it has. */
    val playStartTime = MutableLiveData(0L)

    /** The panel open over the player; 0 when none is. */
    val panelState = MutableLiveData(0)

    /** Pre-roll ads: one is taken before each episode plays. */
    val adQueue: Queue<Ad> = LinkedList()

    /** Shows the user has shared: a forced share no longer holds them back. */
    val sharedShowIds = HashSet<String?>()

    /** When set, the player closes once the series is cleared (once). */
    var closeOnSeriesCleared = false

    /** The speed the user chose, kept across episodes. */
    var speed = 1f

    /** Set while the episode plays from the downloads rather than from the server. */
    var localPlay = false

    /** An ad's url and whether its overlay shows. */
    val adOverlay = MutableSharedFlow<Pair<String?, Boolean>>(extraBufferCapacity = 1)

    private val favoriteChangedFlow = MutableSharedFlow<Series>(extraBufferCapacity = 1)

    /** A series whose favourite state was changed here. */
    val favoriteChanged = favoriteChangedFlow.asSharedFlow()

    /** True asks the player to skip the intro, or the outro, on its own. */
    val skipHeadFlow = MutableStateFlow(false)
    val skipTailFlow = MutableStateFlow(false)

    /** Per episode group of the download list: true shows the group in reverse order. */
    val secondaryFlags = HashMap<Int, MutableLiveData<Boolean>>()

    /** Asks the episode lists to scroll to the episode playing. */
    val seekEvent = SignalEvent<Any>()

    fun getSecondaryFlag(group: Int): MutableLiveData<Boolean> =
        secondaryFlags.getOrPut(group) { MutableLiveData(false) }

    /** The same for the episode picker's groups, and its ask to scroll to the episode playing. */
    val episodeFlags = HashMap<Int, MutableLiveData<Boolean>>()
    val offlineSkipEvent = SignalEvent<Any>()

    fun getEpisodeFlag(group: Int): MutableLiveData<Boolean> =
        episodeFlags.getOrPut(group) { MutableLiveData(false) }

    /** The cast plays the episodes on in a loop. */
    var isLoop = false

    /** The episodes are listed last first. */
    val isReversed: Boolean
        get() = epSort.value != 0

    /** Set when the episode order has just been flipped: the intro's list then starts at the top, once. */
    var episodesReversed = false

    fun isLocalPlay() = localPlay

    fun isPlaying() = playEpisodeLiveData.value != null

    /**
     * Opens the show [showIdCode] from [page] and plays [episode]; without one, only the show is
     * loaded and its detail page picks the episode.
     */
    fun play(showIdCode: String, episode: Episode?, page: Page) {
        if (episode != null) {
            playEpisodeInfo(showIdCode, episode, page.name.name)
            return
        }
        fromPage.value = page.name.name
        this.showIdCode.value = showIdCode
        loadShowDetail(true)
    }

    /** The paused-player ad, if any. */
    fun pausedAd(): Ad? = adList.firstOrNull()

    /** The speeds offered; those above 1.5x need VIP. */
    fun currentSpeedChoice(): List<SpeedChoice> =
        listOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f, 3f).map { SpeedChoice(it, if (it > 1.5f) 1 else 0) }

    /** The user may use VIP features on this episode: the play info carries a VIP role. */
    fun hasPlayFeature() = playEntity.value?.role != null

    fun updateProgress(position: Long, duration: Long) {
        progressPosition.value = position
        progressDuration.value = duration
        // Position 0 is a new item; its first real position marks when playback began.
        if (position == 0L) {
            playStartTime.value = 0L
        } else if (playStartTime.value == 0L) {
            playStartTime.value = SystemClock.elapsedRealtime()
        }
    }

    /** Switches to another resolution, resuming at [position] seconds when it is given. */
    fun switchPlayInfo(info: PlayInfo, position: Int?) {
        if (position != null) playEntity.value?.showPlayRecord = PlayRecord(position)
        playInfo.value = info
    }

    /** Plays the episode after the current one; false when there is none. */
    fun playNextEpisode(): Boolean {
        val code = showIdCode.value ?: return false
        val plays = series.value?.plays ?: return false
        val index = plays.indexOf(playEpisodeLiveData.value)
        val next = if (index >= 0) plays.getOrNull(index + 1) else null
        next ?: return false
        playEpisodeInfo(code, next, fromPage.value ?: "")
        return true
    }

    /** Adds the show to the user's favourites; the result goes to [liveData]. */
    suspend fun addFavorite(liveData: MutableLiveData<Resource<Nothing>>, showIdCode: String) =
        changeFavorite(liveData) { FavoriteApiHolder.api.addFavorite(showIdCode) }

    /** Takes the show out of the user's favourites; the result goes to [liveData]. */
    suspend fun deleteFavorite(liveData: MutableLiveData<Resource<Nothing>>, showIdCode: String) =
        changeFavorite(liveData) { FavoriteApiHolder.api.removeFavorite(showIdCode) }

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
                if (playEpisodeLiveData.value !== episode) return@launch
                val entity = response.entity
                if (entity == null) {
                    Log.e("PlayerViewModel", "play info failed : ${response.code}, ${response.msg}")
                    return@launch
                }
                playEntity.value = entity
                playInfo.value = PlayEntity.highestResolutionPlayInfo(entity)
                // the show's play count rises with each episode played
                SaveWatchRecord(showIdCode).save()
            } catch (e: Throwable) {
                Log.printErrStackTrace("PlayerViewModel", e, "get play info failed")
            }
        }
    }

    fun queryFavorite(showIdCode: String): LiveData<Resource<ShowFavoriteCheck>> =
        MutableLiveData<Resource<ShowFavoriteCheck>>().also {
            viewModelScope.launch { checkFavorite(it, showIdCode) }
        }

    /** When the daily watch time was last reported (elapsedRealtime). */
    private var watchReportedAt = 0L

    fun reportPlayHistory(seconds: Int, showIdCode: String, playIdCode: String) {
        viewModelScope.launch { reportPlayTime(showIdCode, playIdCode, seconds) }
        // The daily watch time: the seconds since playback began, or since they were last reported.
        val begun = playStartTime.value ?: 0L
        if (begun > 0L) {
            val from = maxOf(begun, watchReportedAt)
            watchReportedAt = SystemClock.elapsedRealtime()
            viewModelScope.launch { reportDailyViewTime(((watchReportedAt - from) / 1000).toInt()) }
        }
    }
}

/** Forgets the show being played; nothing plays until another is opened. */
fun PlayerViewModel.resetPlayback() {
    adQueue.clear()
    playInfo.value = null
    playEntity.value = null
    playEpisodeLiveData.value = null
    episodes.value = null
    series.value = null
    showIdCode.value = null
}

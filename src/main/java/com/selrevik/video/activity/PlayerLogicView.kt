/*
 * Drives the in-page video player of the main activity. It wires player widget callbacks,
 * lifecycle events and cast (UPnP) state into shared view models, and turns their LiveData and
 * flows back into player setup and UI. Playback starts when playInfo is observed in onCreate: the
 * URL is built, a queued ad item may be put ahead of the episode, a resume position is picked, and
 * the items go to the player. onCreate must run before the other hooks, because it creates
 * orientationUtils and installs the player options. Login and VIP checks gate resolution, speed,
 * long-press and ad-skip actions behind a confirm dialog that leads to purchase.
 */
package com.selrevik.video.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cast.UpnpUiListener
import com.evlania.candy.upnp.UpnpService
import com.selrevik.framework.util.NetworkUtils2
import com.selrevik.framework.util.StringUtils
import com.selrevik.framework.util.ViewUtils
import com.selrevik.video.activity.detail.UpnpPanelDialog
import com.selrevik.video.activity.detail.UpnpSearchDialog
import com.selrevik.video.bean.parcel.PlayInfo
import com.selrevik.video.bean.parcel.RatioChoice
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.bean.parcel.SpeedChoice
import com.selrevik.video.databinding.ActivityMainBinding
import com.selrevik.video.fragment.PlayerCastStateObserver
import com.selrevik.video.module.video.cache.SeriesDownloader
import com.selrevik.video.olcs.R
import com.selrevik.video.ui.FrescoView
import com.selrevik.video.util.ToastUtils
import com.selrevik.video.util.pref.SessionPref
import com.selrevik.video.util.pref.SettingPref
import com.selrevik.video.util.pref.VideoRecordPref
import com.selrevik.video.util.reportAdEvent
import com.selrevik.video.view.ResolutionChoiceView
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.view.dialog.LoadingDialog
import com.selrevik.video.viewmodel.CommentViewModel
import com.selrevik.video.viewmodel.PlayerViewModel
import com.selrevik.video.viewmodel.UpnpViewModel
import com.selrevik.video.viewmodel.getRecord
import com.selrevik.video.viewmodel.home.HomeState
import com.selrevik.video.viewmodel.home.HomeViewModel
import com.selrevik.video.viewmodel.home.ProfileViewModel
import com.selrevik.video.viewmodel.resetPlayback
import com.selrevik.video.viewmodel.saveRecord
import com.selrevik.video.wigets.gsyvideo.VideoPlayer
import com.selrevik.video.wigets.gsyvideo.showResolutionSelect
import com.selrevik.video.wigets.gsyvideo.showResolutionSelectButton
import com.selrevik.video.wigets.gsyvideo.updateCurrentResolution
import com.selrevik.video.wigets.gsyvideo.updateResolutionChoice
import com.selrevik.video.wigets.gsyvideo.updateResolutionUnlock
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.tencent.mars.xlog.Log
import framework.Framework
import app.image.loadUriResized
import app.image.loadUrlResized
import kotlinx.coroutines.launch
import media.LongPressInterceptor
import media.MediaItem
import com.selrevik.video.player.BaseMediaItem
import api.response.ApiSuccessResponse
import media.OnRatioChangedListener
import media.OnSpeedChangedListener
import media.UiEventListener
import feedback.clickFeedback
import java.util.Formatter
import java.util.Locale

/**
 * Holds no views of its own and works only through binding. binding.root.context must be a
 * MainActivity, because mainActivity() casts it and the lazy view models need a ComponentActivity.
 */
class PlayerLogicView(
    val binding: ActivityMainBinding
) : DefaultLifecycleObserver,
    UpnpUiListener,
    OnSpeedChangedListener,
    OnRatioChangedListener,
    UiEventListener,
    ResolutionChoiceView.OnResolutionSelectedListener,
    LongPressInterceptor {

    /**
     * Null until onCreate creates it, so every use is null-safe. onCreate releases the listener of
     * any earlier instance before replacing it.
     */
    var orientationUtils: OrientationUtils? = null
    /**
     * Holds the decor view flags captured just before hideSystemUi overwrites them on releases
     * below Android R.
     */
    var savedSystemUiVisibility: Int? = null
    /**
     * Kept so that opening the dialog again first dismisses the previous one, and so that onPause
     * can dismiss it.
     */
    var upnpSearchDialog: UpnpSearchDialog? = null
    var upnpPanelDialog: UpnpPanelDialog? = null
    /**
     * Holds the forced-share dialog from the series observer. onDestroy dismisses it, and so does
     * onPlaySourceEmpty if it has been added.
     */
    var confirmDialog: ConfirmDialog? = null
    /**
     * When true, onPause skips savePlayRecord.
     */
    var autoPaused = false
    /**
     * Captured in onPause before the player is paused, so onResume resumes only a player that was
     * actually running.
     */
    var wasPlayingOnPause = false

    /**
     * Each view model is resolved from the activity's own ViewModelStore, so it is the same
     * instance other code using that activity's store gets. The first access throws
     * IllegalArgumentException if the context is not a ComponentActivity.
     */
    val playerViewModel: PlayerViewModel by lazy {
        val activity = binding.root.context as? ComponentActivity
            ?: throw IllegalArgumentException("view context is invalid.")
        ViewModelLazy(
            PlayerViewModel::class,
            { activity.viewModelStore },
            { activity.defaultViewModelProviderFactory }
        ).value
    }

    val profileViewModel: ProfileViewModel by lazy {
        val activity = binding.root.context as? ComponentActivity
            ?: throw IllegalArgumentException("view context is invalid.")
        ViewModelLazy(
            ProfileViewModel::class,
            { activity.viewModelStore },
            { activity.defaultViewModelProviderFactory }
        ).value
    }

    val upnpViewModel: UpnpViewModel by lazy {
        val activity = binding.root.context as? ComponentActivity
            ?: throw IllegalArgumentException("view context is invalid.")
        ViewModelLazy(
            UpnpViewModel::class,
            { activity.viewModelStore },
            { activity.defaultViewModelProviderFactory }
        ).value
    }

    internal val homeViewModel: HomeViewModel by lazy {
        val activity = binding.root.context as? ComponentActivity
            ?: throw IllegalArgumentException("view context is invalid.")
        ViewModelLazy(
            HomeViewModel::class,
            { activity.viewModelStore },
            { activity.defaultViewModelProviderFactory }
        ).value
    }

    val commentViewModel: CommentViewModel by lazy {
        val activity = binding.root.context as? ComponentActivity
            ?: throw IllegalArgumentException("view context is invalid.")
        ViewModelLazy(
            CommentViewModel::class,
            { activity.viewModelStore },
            { activity.defaultViewModelProviderFactory }
        ).value
    }

    /**
     * Holds the favorite flag of the current series. It is reset to 0 when a series arrives, then
     * set from queryFavorite's favorite field, or to 0 on a failed response. The star button is
     * selected when the value is 1.
     */
    val skipState = MutableLiveData(0)

    /**
     * Created on first use, so the dismiss in onPause also builds the dialog if it was never
     * shown.
     */
    val progressDialog: LoadingDialog by lazy {
        LoadingDialog(binding.root.context)
    }

    /**
     * Passed to the player as its thumbnail in onCreate. The series observer loads the show image
     * into it at 960x540.
     */
    val thumbView: FrescoView by lazy {
        FrescoView(mainActivity())
    }

    /**
     * Maps the remote PLAYING state to icon state 2, which shows the pause icon, and PAUSED to 5,
     * which shows the play icon. Other states leave the icon alone. It is observed forever from
     * onResume and removed in onPause.
     */
    val upnpStateObserver: Observer<UpnpService.PlaybackStates.PlaybackState?> = Observer { state ->
        when (state) {
            UpnpService.PlaybackStates.PlaybackState.PLAYING -> updatePlayPauseIcon(2)
            UpnpService.PlaybackStates.PlaybackState.PAUSED -> updatePlayPauseIcon(5)
            else -> {}
        }
    }

    /**
     * Ignores the emitted value and re-reads isConnected, so the cast view is visible exactly
     * while a device is connected.
     */
    val upnpConnectObserver: Observer<Any?> = Observer {
        binding.upnpVideoView.visibility = if (upnpViewModel.isConnected()) View.VISIBLE else View.GONE
    }

    /**
     * Checks run in order: login first, then VIP. A buyer's purchase callback calls playNext to
     * move past the ad. Only when the current item is still an ExchangeFragment does a tap
     * advance; otherwise it does nothing.
     */
    val skipAdClickListener = View.OnClickListener {
        if (!SessionPref.isLoggedIn()) {
            mainActivity().ensureLoggedIn()
            return@OnClickListener
        }
        if (!hasVipAccess()) {
            showVipRequiredDialog(Framework.context.getString(R.string.skip_ad_require_vip)) {
                showVipBuy(binding.root.context as FragmentActivity) { videoPlayer.playNext() }
            }
            return@OnClickListener
        }
        if (videoPlayer.currentItem() is ExchangeFragment) {
            videoPlayer.playNext()
        }
    }

    /**
     * Saves the position only for recordable items and only while an episode is set. The position
     * is the player's current position in milliseconds, saved together with the episode's codes.
     */
    fun savePlayRecord() {
        if (videoPlayer.currentItem()?.recordable == true) {
            playerViewModel.playEpisodeLiveData.value?.let {
                playerViewModel.saveRecord(
                    it.playIdCode,
                    it.episodeId,
                    videoPlayer.currentPositionWhenPlaying
                )
            }
        }
    }

    // 暂停广告展示时保持控制栏可见
    fun cancelControlDismissForPausedAd() {
        // Runs after updatePausedAd on every state change. While a paused ad exists and the state
        // is 5 or 7, it stops the control bar's auto-hide timer so the controls stay visible.
        val ad = playerViewModel.pausedAd()
        if (ad != null && (videoPlayer.currentState == 5 || videoPlayer.currentState == 7)) {
            videoPlayer.cancelDismissControlViewTimer()
        }
    }

    /**
     * Does nothing when logged out, so skipState keeps its last value. Each call registers a new
     * observer on the query's LiveData, bound to owner's lifecycle.
     */
    fun updateFavorite(series: Series, owner: LifecycleOwner) {
        if (SessionPref.isLoggedIn()) {
            playerViewModel.queryFavorite(series.showIdCode).observe(owner) {
                skipState.value = (it as? ApiSuccessResponse)?.body?.favorite ?: 0
            }
        }
    }

    /**
     * Merges authorized and unauthorized plays and sorts them ascending by resolution, so locked
     * choices appear next to playable ones. The button is hidden whenever the entity or the
     * current playInfo is missing.
     */
    fun updateResolutionChoices() {
        val entity = playerViewModel.playEntity.value
        var updated = false
        if (entity != null) {
            val list = ArrayList<PlayInfo>()
            entity.plays?.let { list.addAll(it) }
            entity.unauthorizedPlays?.let { list.addAll(it) }
            val sorted = list.sortedBy { it.resolution }
            binding.videoView.showResolutionSelectButton(true)
            val info = playerViewModel.playInfo.value
            if (info != null) {
                binding.videoView.updateResolutionChoice(info, sorted, this)
                binding.videoView.updateResolutionUnlock(entity, ActionClickListener2(0, this, entity))
                updated = true
            }
        }
        if (!updated) {
            binding.videoView.showResolutionSelectButton(false)
        }
    }

    fun updateSpeedSelect() {
        binding.videoView.setSpeedSelect(playerViewModel.currentSpeedChoice(), false)
    }

    /**
     * Returns without change if either the series or the episode is missing. For example, with
     * isEpisodes 1, title "Show" and displayName "EP3", the title becomes "Show-EP3". Any other
     * isEpisodes shows only the title, or an empty string if the title is null.
     */
    fun updateTitle() {
        val series = playerViewModel.series.value ?: return
        val episode = playerViewModel.playEpisodeLiveData.value ?: return
        videoPlayer.titleTextView.text = if (series.isEpisodes == 1) {
            "${series.showTitle}-${episode.displayName}"
        } else {
            series.showTitle ?: ""
        }
    }

    /**
     * All three conditions must hold. onResume uses the result to keep orientation tracking paused
     * only outside this portrait layout.
     */
    fun isPortraitPlayback(): Boolean {
        return homeViewModel.getState() == HomeState.Portrait
                && commentViewModel.detailStateLive.value == 5
                && playerViewModel.panelState.value == 0
    }

    /**
     * Called from the adOverlay flow, which onPrepared feeds with (url, true). The overlay is
     * shown only when the current item is an ad item whose url matches partLink; in every other
     * case both containers are hidden.
     */
    fun updateAdOverlay(partLink: String?, showAd: Boolean) {
        val item = videoPlayer.currentItem()
        if (item is ExchangeFragment && item.url == partLink) {
            videoPlayer.findViewById<View>(R.id.ad_video_widget_top_container)?.let {
                ViewUtils.setVisible(it, showAd, true)
            }
            videoPlayer.findViewById<View>(R.id.ad_video_widget_bottom_container)?.let {
                ViewUtils.setVisible(it, showAd, true)
            }
            // Passing 0 and 0 gives a zero remaining time, so the countdown starts at "00:00". The
            // volume and fullscreen handlers are rebound each time the overlay is shown.
            updateAdCountdown(0, 0)
            updateAdVolumeIcon()
            videoPlayer.findViewById<View>(R.id.ad_volume)?.setOnClickListener {
                videoPlayer.switchVolume()
                updateAdVolumeIcon()
            }
            videoPlayer.findViewById<View>(R.id.ad_video_fullscreen)?.setOnClickListener {
                enterFullscreen()
            }
            videoPlayer.changeUiToPrepareingClear()
        } else {
            videoPlayer.findViewById<View>(R.id.ad_video_widget_top_container)?.let {
                ViewUtils.setVisible(it, false, true)
            }
            videoPlayer.findViewById<View>(R.id.ad_video_widget_bottom_container)?.let {
                ViewUtils.setVisible(it, false, true)
            }
        }
    }

    /**
     * Rotates through orientationUtils only when it does not report isLand as 1, then opens the
     * full-window player.
     */
    fun enterFullscreen() {
        if (orientationUtils?.isLand != 1) {
            orientationUtils?.resolveByClick()
        }
        binding.videoView.startWindowFullscreen(binding.videoView.context, true, true)
    }

    /**
     * block runs only when the user confirms. Cancelling just closes the dialog.
     */
    fun showVipRequiredDialog(message: String, block: () -> Unit) {
        val builder = ConfirmDialog.Builder()
        builder.message = message
        builder.onConfirm = {
            block.invoke()
        }
        builder.build()
            .show((binding.root.context as FragmentActivity).supportFragmentManager, null)
    }

    /**
     * 跳过片头
     */
    fun skipHeadIntro() {
        // headDuration is in seconds and is compared against the position converted to seconds.
        // For example, at 12,000 ms with headDuration 90, 12 < 90, so playback seeks to 90,000 ms.
        // When already past the intro there is no seek, but the button is hidden either way.
        val info = playerViewModel.playInfo.value
        if (info != null && videoPlayer.currentPositionWhenPlaying / 1000 < info.headDuration) {
            binding.videoView.seekTo(info.headDuration * 1000L)
        }
        videoPlayer.skipHead?.let {
            ViewUtils.setVisible(it, false, true)
        }
    }

    /**
     * 跳过片尾
     */
    fun skipTailOutro() {
        // When playNext reports there is no next item, playback seeks to the end of the current
        // one instead.
        if (!videoPlayer.playNext()) binding.videoView.seekTo(videoPlayer.duration)
        videoPlayer.skipTail?.let {
            ViewUtils.setVisible(it, false, true)
        }
    }

    /**
     * The icon resource is always the same; the muted state is shown by overlaying ad_volume_close
     * whenever systemVolume is 0.
     */
    fun updateAdVolumeIcon() {
        videoPlayer.findViewById<AppCompatImageView>(R.id.ad_volume)?.setImageResource(R.drawable.video_volume_icon)
        val volumeClose = videoPlayer.findViewById<View>(R.id.ad_volume_close)
        ViewUtils.setVisible(volumeClose, videoPlayer.systemVolume == 0, true)
    }

    /**
     * Called on every progress tick and returns at once for non-ad items. It hides the normal
     * bottom controls on each tick so they stay hidden while the ad runs.
     */
    fun updateAdCountdown(currentMillis: Long, totalMillis: Long) {
        if (videoPlayer.currentItem() !is ExchangeFragment) return
        videoPlayer.getBottomContainer()?.let {
            ViewUtils.setVisible(it, false, true)
        }
        videoPlayer.findViewById<TextView>(R.id.ad_count_down)?.let {
            val text = Framework.context.getString(R.string.skip_ad)
            // Remaining time is truncated to whole seconds below. For example, 30,000 - 4,500 =
            // 25,500 gives "25". 125,000 gives "02:05". 3,725,000 gives 3725 s, which is 1 h, 2
            // min, 5 s, shown as "1:02:05".
            val tickDuration = (totalMillis - currentMillis).toInt()
            val countdown = if (tickDuration in 1 until 86_400_000) {
                val seconds = tickDuration / 1_000 % 60
                val minutes = tickDuration / 1_000 / 60 % 60
                val hours = tickDuration / 1_000 / 3_600
                val sb = StringBuilder()
                val formatter = Formatter(sb, Locale.getDefault())
                if (hours > 0) {
                    formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                } else if (minutes > 0) {
                    formatter.format("%02d:%02d", minutes, seconds).toString()
                } else {
                    formatter.format("%02d", seconds).toString()
                }
            } else {
                "00:00" // 默认显示 "00:00"
            }
            it.text = "$text : $countdown"
            // The click listener is reinstalled on every tick, so taps always go through the login
            // and VIP checks in skipAdClickListener.
            it.setOnClickListener(skipAdClickListener)
        }
    }

    /**
     * Skipped while no show id is set, because the ratio is stored per show.
     */
    fun updateRatioSelect() {
        if (playerViewModel.showIdCode.value != null) {
            binding.videoView.setRatioSelect(VideoPlayer.ratioChoices, false)
        }
    }

    /**
     * States 0, 5, 6 and 7 show the play icon; any other state shows the pause icon.
     */
    fun updatePlayPauseIcon(state: Int) {
        if (state != 0 && state != 5 && state != 6 && state != 7) {
            binding.ivControlVideo.setImageResource(R.drawable.ic_pause_video_gray)
        } else {
            binding.ivControlVideo.setImageResource(R.drawable.ic_play_video_gray)
        }
    }

    /**
     * Works only while the full-window player exists and a series is loaded. Chapter and
     * next-episode controls exist only in that layout.
     */
    fun updateNextEpisodeButton() {
        val fullWindowPlayer = binding.videoView.fullWindowPlayer ?: return
        val series = playerViewModel.series.value ?: return
        val episode = playerViewModel.playEpisodeLiveData.value
        if (episode != null) {
            fullWindowPlayer.findViewById<View>(R.id.next)?.let {
                it.setOnClickListener { playerViewModel.playNextEpisode() }
                it.visibility =
                    if ((series.plays?.size ?: 0) > 1 && series.plays!!.last() != playerViewModel.playEpisodeLiveData.value) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        }
        // The episode chooser needs only more than one play, and is updated even when no episode
        // is set.
        fullWindowPlayer.findViewById<View>(R.id.tv_choose_ep)?.let {
            it.visibility = if ((series.plays?.size ?: 0) > 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Hides the paused-ad container for ad items. Otherwise it rebinds the click handlers on every
     * state change. In states 5 or 7 with a paused ad, it reports an impression and loads the
     * image sized to the player. Each entry into those states reports again.
     */
    fun updatePausedAd(playState: Int) {
        val adView = videoPlayer.findViewById<FrescoView>(R.id.paused_ad_view) ?: return
        val parentView = (adView.parent as ViewGroup?)!!
        if (videoPlayer.currentItem() is ExchangeFragment) {
            parentView.visibility = View.GONE
            return
        }
        // A tap opens the landing page only when jumpUrl is non-empty, and always hides the ad.
        adView.setOnClickListener {
            val ad = playerViewModel.pausedAd()
            val jumpUrl = ad?.jumpUrl
            if (!jumpUrl.isNullOrEmpty()) {
                WebViewActivity.start(binding.root.context, jumpUrl, null, true)
                reportAdEvent("", "1", ad.id.toString(), "1")
            }
            parentView.visibility = View.GONE
        }
        parentView.findViewById<View>(R.id.iv_small_close)?.setOnClickListener {
            parentView.visibility = View.GONE
        }
        if (playerViewModel.pausedAd() != null && (playState == 5 || playState == 7)) {
            val ad = playerViewModel.pausedAd()!!
            reportAdEvent(ad.id.toString(), "1", "", "1")
            parentView.visibility = View.VISIBLE
            adView.loadUrlResized(
                playerViewModel.pausedAd()!!.mediaUrl,
                width = videoPlayer.width,
                height = videoPlayer.height
            )
        } else {
            parentView.visibility = View.GONE
        }
    }

    /**
     * 更新播放器遮罩显示
     */
    fun updateShadowVisibility() {
        // The shadow is never shown over ad items or for series from 2021 on. For older series it
        // stays until playback is past 30 s and more than 30 s of wall time have passed since
        // playStartTime. For example, at position 45,000 ms with play started 20 s ago, the shadow
        // is still shown. Called on progress updates and player clicks.
        if (videoPlayer.currentItem() is ExchangeFragment) {
            ViewUtils.setVisible(shadowView(), false, true)
            return
        }
        val series = playerViewModel.series.value ?: return
        val shadowView = shadowView()
        val showShadow =
            if (series.postYear < 2021) {
                !(videoPlayer.currentPositionWhenPlaying > 30_000L
                        && playerViewModel.playStartTime.value!! > 0L
                        && SystemClock.elapsedRealtime() - playerViewModel.playStartTime.value!! > 30_000L)
            } else {
                false
            }
        shadowView.visibility = if (showShadow) View.VISIBLE else View.GONE
    }

    /**
     * Pauses local playback first, then replaces any open search dialog with a fresh one.
     */
    override fun onCastClick() {
        upnpSearchDialog?.dismiss()
        videoPlayer.onVideoPause()
        val dialog = UpnpSearchDialog(binding.root.context, upnpViewModel)
        dialog.setOwnerActivity(mainActivity())
        dialog.show()
        upnpSearchDialog = dialog
    }

    /**
     * 长按倍速需要会员
     */
    override fun onInterceptLongPress(): Boolean {
        // Returning true consumes the long press, blocking the speed-up for non-VIP users. Local
        // playback is always allowed.
        if (!hasVipAccess() && !playerViewModel.isLocalPlay()) {
            showVipRequiredDialog(Framework.context.getString(R.string.long_press_speed_up_require_vip)) {
                showVipBuy(binding.root.context as FragmentActivity) { updateSpeedSelect() }
            }
            return true
        }
        return false
    }

    /**
     * 播放超前广告，跳转至广告落地页。
     */
    override fun onMediaItemClick(mediaItem: BaseMediaItem): Boolean {
        // Returns true to mark the click handled. While a paused ad is up in states 5 or 7, the
        // click is swallowed. For an ad item it opens the landing page and reports the click.
        // Otherwise it returns false so the player handles the click.
        val currentAd = playerViewModel.pausedAd()
        if (currentAd != null && (videoPlayer.currentState == 5 || videoPlayer.currentState == 7)) {
            return true
        }
        if (mediaItem is ExchangeFragment) {
            val ad = mediaItem.ad
            WebViewActivity.start(binding.root.context, ad.jumpUrl!!, null, true)
            reportAdEvent("", "1", ad.id.toString(), "1")
            return true
        }
        return false
    }

    /**
     * 切换清晰度事件。
     */
    override fun onSelect(playInfo: PlayInfo) {
        // A resolution is playable only if it is not among the unauthorized plays and has a
        // non-empty URL. The record is saved before switching so the old position is kept.
        if (!SessionPref.isLoggedIn()) {
            mainActivity().ensureLoggedIn()
            return
        }
        if (
            playerViewModel.playEntity.value?.unauthorizedPlays?.contains(playInfo) != true
            && !playInfo.playUrl.isNullOrEmpty()
        ) {
            savePlayRecord()
            binding.videoView.updateCurrentResolution(playInfo)
            // Posting defers hiding the selector until the current click callback has finished.
            binding.videoView.post { binding.videoView.showResolutionSelect(false) }
            // The position goes to switchPlayInfo in whole seconds, for example 73,400 ms becomes
            // 73. It is null for non-recordable items.
            val position =
                if (videoPlayer.currentItem()?.recordable == true) {
                    (videoPlayer.currentPositionWhenPlaying / 1_000).toInt()
                } else {
                    null
                }
            playerViewModel.switchPlayInfo(playInfo, position)
            return
        }
        // After a purchase, the choices are rebuilt so unlocked resolutions become selectable.
        showVipRequiredDialog(Framework.context.getString(R.string.resolution_require_vip)) {
            binding.videoView.showResolutionSelect(false)
            showVipBuy(binding.root.context as FragmentActivity) { updateResolutionChoices() }
        }
    }

    /**
     * 切换视频宽高比事件。
     */
    override fun onRatioChanged(ratioChoice: RatioChoice) {
        applyAspectRatio(ratioChoice)
    }

    /**
     * 切换播放速度事件。
     */
    override fun onSpeedChanged(speed: SpeedChoice, restoring: Boolean): Boolean {
        // Returning true rejects the speed. restoring marks a re-applied speed, which is accepted
        // without being written back to the view model.
        if (!SessionPref.isLoggedIn()) {
            mainActivity().ensureLoggedIn()
            return true
        }
        if (speed.vip == 1 && !hasVipAccess()) {
            // updateSpeedSelect runs on confirm, before the purchase flow, so the selector goes
            // back to the current speed choice.
            showVipRequiredDialog(Framework.context.getString(R.string.speed_require_vip)) {
                updateSpeedSelect()
                showVipBuy(binding.root.context as FragmentActivity) { updateSpeedSelect() }
            }
            return true
        }
        if (!restoring) playerViewModel.speed = speed.speed
        return false
    }

    override fun onRequestPause() {
        videoPlayer.onVideoPause()
    }

    /**
    视频比例数据处理
     */
    fun applyAspectRatio(choice: RatioChoice?) {
        // The value stored in the local named playInfo is the show id, so each show keeps its own
        // ratio under "aspect_ratio_<id>". A non-null choice is saved first. A null choice just
        // re-applies the stored type, which defaults to 0.
        val playInfo = playerViewModel.showIdCode.value ?: return
        if (choice != null) {
            VideoRecordPref.videoRecordPref.putInt("aspect_ratio_$playInfo", choice.type)
        }

        // 步骤2: 统一应用显示类型 (适用于所有情况)
        val showType = VideoRecordPref.videoRecordPref.getInt("aspect_ratio_$playInfo", 0)
        // GSYVideoType holds the show type statically, so both the in-page and full-window players
        // below pick it up.
        GSYVideoType.setShowType(showType)

        // 步骤3: 更新主播放器 (通用逻辑)
        val mainPlayer = binding.videoView
        mainPlayer.changeTextureViewShowType() // 先调用改变类型
        mainPlayer.requestLayout()             // 再请求重绘

        // 步骤4: 更新全屏播放器 (通用逻辑)
        val fullWindowPlayer = binding.videoView.fullWindowPlayer
        if (fullWindowPlayer is VideoPlayer) {
            fullWindowPlayer.changeTextureViewShowType() // 先调用改变类型
            fullWindowPlayer.requestLayout()             // 再请求重绘
        }

        // 步骤5: 同步UI状态 (通用逻辑)
        updateRatioSelect()
    }

    // 全屏时返回全屏播放器，否则返回页面内的播放器
    val videoPlayer: VideoPlayer
        get() = if (binding.videoView.fullWindowPlayer != null) {
            binding.videoView.fullWindowPlayer as VideoPlayer
        } else {
            binding.videoView
        }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The main playback path: every new playInfo rebuilds the media list and may start
        // playback. It first hands the info to the cast view model and resets the progress.
        playerViewModel.playInfo.observe(owner) { info ->
            if (info != null) {
                upnpViewModel.currentPlayInfo = info
                playerViewModel.updateProgress(0L, 0L)
                binding.upnpVideoView.visibility = if (upnpViewModel.isConnected()) View.VISIBLE else View.GONE
                val episode = playerViewModel.playEpisodeLiveData.value
                // Without an episode, only the resolution label at the end is updated.
                if (episode != null) {
                    updateTitle()
                    updateNextEpisodeButton()
                    applyAspectRatio(null)
                    // The Ijk manager gets the raw URL. Other managers get query flags:
                    // "offline=1" for completed downloads or "update_media_manifest=1" otherwise,
                    // then "m3u8_type=1" when playType is 1 and the episode is not external, then
                    // "ep_info" and "s_info". For example, a downloaded "x.m3u8" becomes
                    // "x.m3u8?offline=1&m3u8_type=1&ep_info=…&s_info=…".
                    val playUrl = if (PlayerFactory.getPlayManager() is IjkPlayerManager) {
                        info.playUrl!!
                    } else {
                        val originUrl = info.playUrl!!
                        var urlVal =
                            if (SeriesDownloader.instance.getDownloadState(episode).isCompleted) {
                                Uri.parse(originUrl)
                                    .buildUpon()
                                    .appendQueryParameter("offline", "1")
                                    .build()
                                    .toString().also {
                                        // The offline toast is skipped for local playback.
                                        if (!playerViewModel.isLocalPlay()) {
                                            ToastUtils.showToast(
                                                R.drawable.toast_succeed_bg,
                                                "正在播放离线视频",
                                                false
                                            )
                                        }
                                    }
                            } else {
                                Uri.parse(originUrl)
                                    .buildUpon()
                                    .appendQueryParameter("update_media_manifest", "1")
                                    .build()
                                    .toString()
                            }
                        if (info.playType == 1 && episode.external != 1) {
                            urlVal = Uri.parse(urlVal)
                                .buildUpon()
                                .appendQueryParameter("m3u8_type", "1")
                                .build()
                                .toString()
                        }
                        Uri.parse(urlVal)
                            .buildUpon()
                            .appendQueryParameter("ep_info", episode.playIdCode)
                            .appendQueryParameter("s_info", playerViewModel.showIdCode.value)
                            .build()
                            .toString()
                    }

                    val isWifiConfirmed = SettingPref.settingPref.getBoolean("video_wifi_confirm")
                    // The player's Wi-Fi tip is needed only for online playback that the user has
                    // not yet confirmed.
                    videoPlayer.setNeedShowWifiTip(!playerViewModel.isLocalPlay() && !isWifiConfirmed)
                    videoPlayer.setSpeed(playerViewModel.speed, false)
                    val mediaItems = ArrayList<BaseMediaItem>()
                    if (!playerViewModel.isLocalPlay()) {
                        // poll removes the ad from the queue, so each queued ad is offered once.
                        // An ad lacking a media or jump URL is still consumed but dropped. A kept
                        // ad is added first, so it plays before the episode.
                        val ad = playerViewModel.adQueue.poll()
                            ?.takeIf { !it.mediaUrl.isNullOrEmpty() && !it.jumpUrl.isNullOrEmpty() }
                        if (ad != null) {
                            reportAdEvent(ad.id.toString(), "1", "", "1")
                            mediaItems.add(ExchangeFragment(ad))
                        }
                    }
                    val description =
                        if (episode.external == 1) Framework.context.getString(R.string.mp_live_stream) else null
                    // External episodes are treated as live streams, flagged for the Java player,
                    // and given a description. setUp below caches only non-external ones.
                    val mediaItem = MediaItem(
                        playUrl,
                        "",
                        isLive = episode.external == 1,
                        description = description,
                        useJava = episode.external == 1
                    )
                    // The server record is in seconds, so playTime 125 gives 125,000 ms. Without a
                    // server record, the local record is used. With a positive episodeId, it is
                    // used only if its playIdCore equals that id's integer form; with no valid id,
                    // it is always used.
                    val recordMs = (playerViewModel.playEntity.value?.showPlayRecord?.playTime ?: 0) * 1000L
                    var startMs = 0L
                    if (recordMs != 0L) {
                        startMs = recordMs
                    } else {
                        val videoRecord = playerViewModel.getRecord(null)
                        if (videoRecord != null) {
                            // 有有效剧集 id 时，只有记录属于当前剧集才使用其进度
                            val episodeId = episode.episodeId?.takeIf { it.toInt() > 0 }
                            if (episodeId != null) {
                                if (videoRecord.playIdCore == episodeId.toInt().toString()) {
                                    startMs = videoRecord.position
                                }
                            } else {
                                startMs = videoRecord.position
                            }
                        }
                    }
                    mediaItem.startMs = startMs
                    mediaItems.add(mediaItem)
                    videoPlayer.setUp(mediaItems, episode.external == 0, 0, null, null)
                    // While a cast device is connected, the local player prepares but does not
                    // start by itself.
                    videoPlayer.setStartAfterPrepared(!upnpViewModel.isConnected())
                    val pos = videoPlayer.seekOnStart
                    Log.d(TAG, "begin to play : $info, $pos")
                    // On a network that is available but not Wi-Fi, unconfirmed online playback
                    // shows the Wi-Fi dialog instead of starting. Otherwise playback starts only
                    // when the share gate allows it and Wi-Fi is up, mobile data was confirmed, or
                    // playback is local.
                    if (NetworkUtils2.isNetworkAvailable(Framework.context, false)
                        && !NetworkUtils2.isWifiAvailable(Framework.context)
                        && !isWifiConfirmed
                        && !playerViewModel.isLocalPlay()
                    ) {
                        binding.videoView.showWifiDialog()
                    } else if (canAutoPlay() && (NetworkUtils2.isWifiAvailable(Framework.context) || isWifiConfirmed || playerViewModel.isLocalPlay())) {
                        videoPlayer.startPlayLogic()
                    }
                } else {
                    Log.e(TAG, "May had closed player before info received")
                }
                // Runs for every non-null info, including the case with no episode.
                binding.videoView.updateCurrentResolution(info)
            }
        }

        // A new play entity changes the available resolutions and which speeds are allowed, so
        // both selectors are rebuilt.
        playerViewModel.playEntity.observe(owner) {
            updateResolutionChoices()
            updateSpeedSelect()
        }

        // 监听播放资源或剧集数据更新
        playerViewModel.series.observe(owner) { series ->
            if (series != null) {
                shadowView().visibility = View.GONE
                upnpViewModel.currentSeries = series
                binding.seriesName.text = series.showTitle
                if (!playerViewModel.isLocalPlay()) {
                    skipState.value = 0
                    if (StringUtils.isEmpty(series.plays)) {
                        onPlaySourceEmpty()
                    } else {
                        series.showImg?.let { url ->
                            thumbView.loadUriResized(Uri.parse(url), 960, 540, 960.0f)
                        }
                        // Shown once per series until its id is in sharedShowIds. The dialog
                        // cannot be cancelled by back press and does not close itself on button
                        // taps, and the video is paused behind it. Confirm taps the player's share
                        // button.
                        if (series.shareForced == 1 && !playerViewModel.sharedShowIds.contains(series.showIdCode)) {
                            val builder = ConfirmDialog.Builder()
                            builder.setMessageRes(R.string.share_force_tip)
                            builder.setConfirmTextRes(R.string.goto_share)
                            builder.onConfirm = {
                                binding.videoView.shareButton?.performClick()
                            }
                            builder.onCancel = PlayerHideAction(this)
                            builder.autoDismiss = false
                            val dialog = builder.build()
                            dialog.isCancelable = false
                            confirmDialog = dialog
                            videoPlayer.onVideoPause()
                            dialog.show(mainActivity().supportFragmentManager, null)
                        }
                    }
                    updateFavorite(series, owner)
                }
            } else {
                // A null series closes the player only when closeOnSeriesCleared is set. The flag
                // is cleared first so the close happens once.
                if (playerViewModel.closeOnSeriesCleared) {
                    playerViewModel.closeOnSeriesCleared = false
                    onPlaySourceEmpty()
                }
            }
        }

        playerViewModel.playEpisodeLiveData.observe(owner) { episode ->
            if (episode != null) {
                upnpViewModel.currentEpisode = episode
                binding.episodeName.text = "集数：${episode.displayName?.trim()}"
            }
        }

        upnpViewModel.getConnectionStateLiveData().observe(owner, PlayerCastStateObserver(this, 2))
        // The three collectors run in parallel, and each is cancelled with owner's lifecycleScope.
        owner.lifecycleScope.launchWhenCreated {
            launch {
                playerViewModel.adOverlay.collect { (url, show) ->
                    updateAdOverlay(url, show)
                }
            }
            launch {
                playerViewModel.favoriteChanged.collect { series ->
                    updateFavorite(series, owner)
                }
            }
            launch { collectUserInfo(owner) }
        }

        // The new OrientationUtils starts disabled; onPrepared enables it once a video is ready,
        // and the lock button toggles it.
        orientationUtils?.releaseListener()
        val activity = binding.root.context as Activity
        val player = binding.videoView
        orientationUtils = OrientationUtils(activity, player).also { it.setEnable(false) }
        orientationUtils?.setOnlyRotateLand(false)
        orientationUtils?.setRotateWithSystem(true)

        val mainActivity = mainActivity()
        // STARTED always passes this check. Progress updates drive the shadow only while the
        // activity is at least started, and collection restarts each time it returns to that
        // state.
        val minState = Lifecycle.State.STARTED
        if (minState == Lifecycle.State.INITIALIZED || minState == Lifecycle.State.DESTROYED) {
            throw IllegalArgumentException("minState must be between INITIALIZED and DESTROYED")
        }
        mainActivity.lifecycleScope.launch {
            mainActivity.repeatOnLifecycle(minState) {
                playerViewModel.progressPosition.asFlow().collect {
                    updateShadowVisibility()
                }
            }
        }

        // These options are built onto the in-page player only. The listeners below therefore see
        // events from that player.
        GSYVideoOptionBuilder()
            .setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setRotateWithSystem(true)
            .setLockLand(true)
            .setAutoFullWithSize(true)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setFullHideActionBar(true)
            .setFullHideStatusBar(true)
            .setHideKey(true)
            .setShowPauseCover(false)
            .setShowDragProgressTextOnSeekBar(true)
            // 快进快退速度倍数
            .setSeekRatio(1.5F)
            .setVideoAllCallBack(object : PlayerEventListener(this) {
                // Enables rotation now that a video is prepared, and emits (url, true) so
                // updateAdOverlay shows the overlay when url is the current ad item's.
                override fun onPrepared(url: String?, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    orientationUtils?.setEnable(true)
                    playerViewModel.adOverlay.tryEmit(url to true)
                }

                override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                    super.onQuitFullscreen(url, *objects)
                    // Leaving full screen also rotates back to portrait.
                    orientationUtils?.backToProtVideo()
                }
            })
            .setLockClickListener { _, lock ->
                orientationUtils?.setEnable(!lock)
            }
            .setGSYVideoProgressListener { _, _, currentPosition, duration ->
                playerViewModel.updateProgress(currentPosition, duration)
                // Every tick feeds the view model's progress and then the ad countdown, which
                // returns at once for non-ad items.
                updateAdCountdown(currentPosition, duration)
            }
            .setGSYStateUiListener { state ->
                updatePlayPauseIcon(state)
                // The paused ad is updated before the dismiss timer is cancelled, matching the
                // order of the state checks.
                updatePausedAd(state)
                cancelControlDismissForPausedAd()
            }
            .setThumbImageView(thumbView)
            .setThumbPlay(true)
            .build(player)

        // This class receives speed, ratio, UI-event and long-press callbacks from the in-page
        // player.
        player.speedChangedListener = this
        player.ratioChangedListener = this
        player.setUiEvent(this)
        player.setInterceptLongPress(this)

        player.backButton?.setOnClickListener {
            mainActivity().onBackPressedDispatcher.onBackPressed()
        }

        // While the share gate blocks the show, the tap goes to PlayerShowAction instead of
        // emitting a share request.
        player.shareButton?.setOnClickListener { if (canAutoPlay()) homeViewModel.shareRequest.tryEmit(false) else PlayerShowAction(this).invoke() }

        player.skipHead?.setOnClickListener {
            skipHeadIntro()
        }

        player.skipTail?.setOnClickListener {
            skipTailOutro()
        }

        player.starButton?.setOnClickListener(DialogClickListener(0, this, owner))

        // Keeps the star button in step with the favorite flag in skipState.
        skipState.observe(owner) { state ->
            player.starButton?.isSelected = state == 1
        }

        player.tvCast?.setOnClickListener {
            onCastClick()
        }

        // A tap on the player re-checks whether the shadow should still show.
        player.setClickListener {
            updateShadowVisibility()
        }

        // The pause/play button controls the cast device when one is connected, otherwise the
        // local player.
        binding.ivControlVideo.setOnClickListener {
            togglePlayPause()
        }

        binding.ivCastDevice.setOnClickListener {
            onCastPanelClick()
        }

        binding.ivCloseVideo.setOnClickListener { PlayerStopAction(this).invoke() }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // dismissAllowingStateLoss avoids a state-loss exception when this runs after the
        // activity's state has been saved.
        confirmDialog?.dismissAllowingStateLoss()
        confirmDialog = null
        // Restores portrait orientation and drops the rotation listener, clears the shared
        // progress values so observers see zeros, and releases whichever player is current.
        orientationUtils?.backToProtVideo()
        orientationUtils?.releaseListener()
        playerViewModel.progressPosition.value = 0L
        playerViewModel.progressDuration.value = 0L
        videoPlayer.release()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Any open cast or loading dialog is closed when the screen pauses.
        upnpSearchDialog?.dismiss()
        upnpPanelDialog?.dismiss()
        progressDialog.dismiss()
        // The record is saved before onVideoPause, while the position is still the playing one.
        if (!autoPaused) {
            savePlayRecord()
        }
        // Only states 2 and 3 count as playing. This must be read before onVideoPause changes the
        // state.
        wasPlayingOnPause = videoPlayer.currentState == 2 || videoPlayer.currentState == 3
        videoPlayer.onVideoPause()
        orientationUtils?.setIsPause(true)

        // Detaching here pairs with the observeForever calls in onResume, so the forever observers
        // are never registered twice.
        binding.upnpVideoView.detachObservers()
        upnpViewModel.getConnectionStateLiveData().removeObserver(upnpStateObserver)
        upnpViewModel.getConnectionStateLiveData().removeObserver(upnpConnectObserver)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // The fullscreen click handler is bound on each resume.
        binding.videoView.fullscreenButton?.setOnClickListener {
            enterFullscreen()
        }
        if (wasPlayingOnPause) {
            videoPlayer.onVideoResume(false)
        }
        // Rotation tracking stays paused during portrait playback with the detail panel in the
        // expected state, and runs otherwise.
        orientationUtils?.setIsPause(!isPortraitPlayback())
        // Re-hides the bars when returning to a player that is still full screen.
        if (videoPlayer.isIfCurrentIsFullscreen) {
            hideSystemUi()
        }

        binding.upnpVideoView.attachObservers()
        upnpViewModel.getConnectionStateLiveData().observeForever(upnpStateObserver)
        upnpViewModel.getConnectionStateLiveData().observeForever(upnpConnectObserver)
    }

    fun shadowView(): View {
        return videoPlayer.findViewById<View>(R.id.view_shadow)
    }

    override fun onRequestStart() {
        // Starts a prepared video only while the activity is resumed, so a background prepare does
        // not begin playing.
        if (mainActivity().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            videoPlayer.startAfterPrepared()
        }
    }

    override fun onCastPanelClick() {
        // Any earlier panel is dismissed before a new one is shown and stored.
        upnpPanelDialog?.dismiss()
        val dialog = UpnpPanelDialog(mainActivity(), upnpViewModel)
        dialog.setOwnerActivity(mainActivity())
        dialog.show()
        upnpPanelDialog = dialog
    }

    @SuppressLint("WrongConstant")
    fun hideSystemUi() {
        val activity = binding.root.context as Activity
        // From Android R on, the window stops fitting system windows and the insets controller
        // hides the keyboard and the bars; the bars come back briefly on a swipe. Older releases
        // save the current flags and switch to sticky immersive mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(activity.window, false)
            // The controller can be null, so each call on it is null-safe.
            val controller = binding.root.windowInsetsController
            controller?.hide(WindowInsets.Type.ime())
            controller?.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller?.hide(WindowInsets.Type.systemBars())
        } else {
            savedSystemUiVisibility = activity.window.decorView.systemUiVisibility
            activity.window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }

    fun onPlaySourceEmpty() {
        // Clears playback state, tells the user the source is empty, dismisses the share dialog
        // only if it is added, then closes the player.
        playerViewModel.resetPlayback()
        ToastUtils.showFailureToastRes(R.string.play_source_empty)
        if (confirmDialog?.isAdded == true) {
            confirmDialog?.dismiss()
        }
        mainActivity().closePlayer()
    }

    /**
     * 需要分享解锁时，只有已分享过的剧集才会自动播放。
     */
    fun canAutoPlay(): Boolean {
        // Blocks only when shareForced is exactly 1 and the current show id is not in
        // sharedShowIds. For example, shareForced 1 with the show already shared gives true.
        val value = playerViewModel.shareForced.value
        return value == null || value != 1 || playerViewModel.sharedShowIds.contains(playerViewModel.showIdCode.value)
    }

    fun hasVipAccess(): Boolean {
        // Either the play feature on the current content or a VIP profile is enough.
        return playerViewModel.hasPlayFeature() || profileViewModel.isVipUser()
    }

    fun togglePlayPause() {
        // While casting, only the remote PLAYING and PAUSED states toggle the device; any other
        // state does nothing. It returns without touching the local player.
        if (upnpViewModel.isConnected()) {
            when (upnpViewModel.getConnectionStateLiveData().value) {
                UpnpService.PlaybackStates.PlaybackState.PLAYING -> {
                    Framework.context.clickFeedback()
                    upnpViewModel.pause()
                    updatePlayPauseIcon(2)
                }

                UpnpService.PlaybackStates.PlaybackState.PAUSED -> {
                    Framework.context.clickFeedback()
                    upnpViewModel.resume()
                    updatePlayPauseIcon(5)
                }

                else -> {}
            }
            return
        }
        // Acts on the in-page player, not the videoPlayer getter.
        binding.videoView.pauseOrResume()
    }

    fun updateTitleAndEpisode(showTitle: String?, isEpisode: Boolean) {
        // While casting, the passed title and the cast view model's episode are shown, and the
        // episode label is blank for non-episodic content. Otherwise the arguments are ignored and
        // the labels come from the player view model.
        if (upnpViewModel.isConnected()) {
            binding.seriesName.text = showTitle
            binding.episodeName.text = if (isEpisode) {
                "集数：${upnpViewModel.currentEpisode?.displayName?.trim()}"
            } else {
                ""
            }
        } else {
            playerViewModel.series.value?.let {
                binding.seriesName.text = it.showTitle
            }
            playerViewModel.playEpisodeLiveData.value?.let {
                binding.episodeName.text = "集数：${it.displayName?.trim()}"
            }
        }
    }

    /** A back press turns a player rotated to landscape back to portrait first. */
    fun onBackPressed(activity: Activity) {
        orientationUtils?.backToProtVideo()
    }

    /** A rotation opens or closes the full-screen player. */
    fun onConfigurationChanged(activity: Activity, newConfig: Configuration) {
        videoPlayer.onConfigurationChanged(activity, newConfig, orientationUtils, true, true)
    }

    /** Resumes the local player, as when no cast has taken over. */
    fun resumePlay() {
        videoPlayer.onVideoResume(false)
    }

    fun mainActivity(): MainActivity {
        // Throws ClassCastException if the context is not a MainActivity.
        return binding.root.context as MainActivity
    }

    companion object {
        private const val TAG = "PlayerLogicView"
    }
}

/*
 * Extends a shared video player with a danmaku overlay that follows playback, plus full-screen
 * panels for picking the aspect ratio and the playback speed. The constructors bind the danmaku
 * view, and the prepare, pause, resume, seek and completion overrides pass each event on to the
 * danmaku helpers. Going full screen copies the play position and the danmaku show flag onto the
 * full-screen copy and wires its buttons. Coming back copies the flag to the inline player, seeks
 * its danmaku and releases the copy's danmaku. The ratio and speed panels are looked up inside the
 * full-window player and rebuilt after every pick, which also closes them.
 */
package com.selrevik.video.wigets.gsyvideo

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.config.AppConfig
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.selrevik.framework.util.ViewUtils
import com.selrevik.video.activity.DispatchingClickListener
import com.selrevik.video.bean.parcel.RatioChoice
import com.selrevik.video.bean.parcel.SpeedChoice
import com.selrevik.video.olcs.R
import com.selrevik.video.player.CommonVideoPlayer
import com.selrevik.video.util.pref.SettingPref
import com.selrevik.video.view.EpisodeChoiceView
import com.selrevik.video.view.ResolutionChoiceView
import com.selrevik.video.view.VideoListView
import com.selrevik.video.view.dialog.ConfirmDialog
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer

import core.DanmakuSettings

import java.io.File

import master.flame.danmaku.controller.IDanmakuView
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import master.flame.danmaku.ui.widget.DanmakuView

/**
 * The inline player and its full-screen copy are both of this type: resolveNormalVideoShow and
 * startWindowFullscreen cast the other player to VideoPlayer to move danmaku state between them.
 */
open class VideoPlayer : CommonVideoPlayer {
    constructor(context: Context) : super(context) {
        danmakuView = findViewById<View>(R.id.danmaku) as? DanmakuView
        initDanmaku()
    }

    constructor(
        context: Context,
        fullFlag: Boolean
    ) : super(context, fullFlag) {
        danmakuView = findViewById<View>(R.id.danmaku) as? DanmakuView
        initDanmaku()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Each constructor reads R.id.danmaku. A missing view, or one of another type, leaves
        // danmakuView null.
        danmakuView = findViewById<View>(R.id.danmaku) as? DanmakuView
        initDanmaku()
    }

    var landscapeClickListener: View.OnClickListener? = null

    var danmakuContext: DanmakuSettings? = null
    var danmuParser: BaseDanmakuParser? = null

    var mDumakuFile: File? = null
    var danmakuView: IDanmakuView? = null
        private set

    /**
     * Copied to the full-screen copy in startWindowFullscreen and back to the inline player in
     * resolveNormalVideoShow, so the choice survives both switches.
     */
    var danmaKuShow = true

    /**
     * Stays -1 until a position is stored: startWindowFullscreen stores the current position on
     * the full-screen copy, and onSeekComplete stores the seek target when the danmaku view is not
     * yet prepared.
     */
    var danmakuStartSeekPosition: Long = -1

    fun hadHadPlay() = mHadPlay

    override fun getLayoutId(): Int {
        return if (mIfCurrentIsFullscreen) R.layout.view_video_land else R.layout.view_video_normal
    }

    /**
     * Built lazily, only once: after the first call with mDumakuFile set, later changes to
     * mDumakuFile are ignored until danmuParser is cleared. With no file, it returns whatever
     * parser was assigned directly, or null.
     */
    fun getParser(): BaseDanmakuParser? {
        if (danmuParser == null && mDumakuFile != null) {
            danmuParser = createParser(getIsStream(mDumakuFile!!))
        }
        return danmuParser
    }

    /**
     * This getter and the ones below search the full-window player on every access, so each
     * returns null while there is no full-screen copy.
     */
    val selectedTv: TextView?
        get() = getFullWindowPlayer()?.findViewById(R.id.tv_resolution_choice)
    val resolutionUnlock: TextView?
        get() = getFullWindowPlayer()?.findViewById(R.id.tv_resolution_unlock)
    val resolutionList: ResolutionChoiceView?
        get() = getFullWindowPlayer()?.findViewById(R.id.resolution_choice)
    val resolutionListContainer: LinearLayout?
        get() = getFullWindowPlayer()?.findViewById(R.id.ll_resolution_choice)
    val chooseEpView: EpisodeChoiceView?
        get() = getFullWindowPlayer()?.findViewById(R.id.fl_choose_episode)
    private val ratioChoiceContainer: LinearLayout?
        get() = getFullWindowPlayer()?.findViewById(R.id.ll_ratio_choice)
    private val ratioChoice: com.selrevik.video.view.VideoListView<RatioChoice>?
        get() = getFullWindowPlayer()?.findViewById(R.id.ratio_choice)
    private val speedChoiceContainer: LinearLayout?
        get() = getFullWindowPlayer()?.findViewById(R.id.ll_speed_choice)
    private val speedChoice: com.selrevik.video.view.VideoListView<SpeedChoice>?
        get() = getFullWindowPlayer()?.findViewById(R.id.speed_choice)

    /**
     * Does nothing without a full-screen copy. A tap on the dim container closes the panel, and
     * show defaults to false, so a call without it rebuilds the list hidden.
     */
    fun setRatioSelect(choices: List<RatioChoice>, show: Boolean = false) {
        val view = getFullWindowPlayer() ?: return
        ratioChoiceContainer?.let { ViewUtils.setVisible(it, show, true) }
        ratioChoiceContainer?.setOnClickListener {
            ratioChoiceContainer?.let { container -> ViewUtils.setVisible(container, false, true) }
        }
        // The checked entry comes from the global show type, not from the choices list. Its text
        // comes from getRatioText.
        val checked = RatioChoice(GSYVideoType.getShowType(), getRatioText(GSYVideoType.getShowType()))
        updateRatioSelect(view, checked)
        // The layout manager is set only once, but each call installs a new adapter, so the list
        // always shows the latest choices and selection.
        if (ratioChoice?.layoutManager == null) {
            ratioChoice?.layoutManager = LinearLayoutManager(context)
        }
        ratioChoice?.adapter = VideoListView.Adapter(choices) {
            onRatioChoiceSelected(choices, it)
        }.apply {
            selected = checked
        }
    }

    /**
     * Any type not listed here, such as GSYVideoType.SCREEN_TYPE_DEFAULT, gets the generic ratio
     * string.
     */
    private fun getRatioText(type: Int): String {
        return when (type) {
            GSYVideoType.SCREEN_MATCH_FULL -> context.getString(R.string.mp_video_aspect_ratio_stretch)
            GSYVideoType.SCREEN_TYPE_FULL -> context.getString(R.string.mp_video_aspect_ratio_cut)
            GSYVideoType.SCREEN_TYPE_16_9 -> context.getString(R.string.mp_video_aspect_ratio_16_9)
            GSYVideoType.SCREEN_TYPE_4_3 -> context.getString(R.string.mp_video_aspect_ratio_4_3)
            else -> context.getString(R.string.mp_image_ratio)
        }
    }

    fun updateRatioSelect(container: View?, ratioChoice: RatioChoice) {
        val tv_ratio = container?.findViewById<TextView>(R.id.tv_ratio)
        tv_ratio?.text = ratioChoice.text()
    }

    private fun onRatioChoiceSelected(
        list: List<RatioChoice>,
        current: RatioChoice
    ) {
        // Any registered listener takes over the ratio change.
        if (ratioChangedListener?.onRatioChanged(current) == null) {
            // The show type is a global GSYVideoType setting, so the full-screen copy's texture
            // view has to be rebuilt and laid out again to show it.
            GSYVideoType.setShowType(current.type)
            (fullWindowPlayer as? VideoPlayer)?.changeTextureViewShowType()
            (fullWindowPlayer as? VideoPlayer)?.requestLayout()
            // setRatioSelect is called with show left false, so picking an entry closes the panel
            // in both branches.
            setRatioSelect(list)
            updateRatioSelect(fullWindowPlayer, current)
        } else {
            setRatioSelect(list)
        }
    }

    fun setSpeedSelect(choices: List<SpeedChoice>, show: Boolean = false) {
        val view = getFullWindowPlayer() ?: return
        speedChoiceContainer?.let { ViewUtils.setVisible(it, show, true) }
        speedChoiceContainer?.setOnClickListener {
            speedChoiceContainer?.let { container -> ViewUtils.setVisible(container, false, true) }
        }
        // The checked entry reflects the speed the current player already plays at, not the last
        // tapped entry.
        val checked = SpeedChoice(speed = getCurrentPlayer().speed)
        updateSpeedSelect(view, checked)
        if (speedChoice?.layoutManager == null) {
            speedChoice?.layoutManager = LinearLayoutManager(context)
        }
        speedChoice?.adapter = VideoListView.Adapter(choices) {
            onSpeedChoiceSelected(choices, it)
        }.apply {
            selected = checked
        }
    }

    private fun onSpeedChoiceSelected(list: List<SpeedChoice>, current: SpeedChoice) {
        // A listener returning true takes over the change, and then the panel is neither rebuilt
        // nor closed. With no listener, or a false result, the player changes the speed itself.
        if (speedChangedListener?.onSpeedChanged(current, false) != true) {
            getCurrentPlayer().setSpeedPlaying(current.speed, false)
            setSpeedSelect(list)
        }
    }

    private fun updateSpeedSelect(view: View?, speed: SpeedChoice) {
        val tv_speed = view?.findViewById<TextView>(R.id.tv_speed)
        // Reads the player's actual speed, not the speed argument: at 1x the label shows fixed
        // text, otherwise the chosen entry's text.
        if (getCurrentPlayer().speed == 1f) {
            tv_speed?.text = "倍速"
        } else {
            tv_speed?.text = speed.text()
        }
    }

    val danmuInputTips: View?
        get() = findViewById(R.id.danmu_input_tips)
    val skipHead: TextView?
        get() = findViewById(R.id.tv_skip_head)
    val skipTail: TextView?
        get() = findViewById(R.id.tv_skip_tail)
    val shareButton: ImageView?
        get() = findViewById(R.id.iv_share)
    val starButton: ImageView?
        get() = findViewById(R.id.iv_star)
    val tvCast: ImageView?
        get() = findViewById(R.id.iv_tv_cast)

    override fun onCompletion() {
        super.onCompletion()
        releaseDanmaku(this)
    }

    override fun onSeekComplete() {
        super.onSeekComplete()
        // The progress bar is treated as a 0–100 scale. Progress 25 with a 200000 ms duration
        // gives 25 * 200000 / 100 = 50000 ms. The product is formed in Long, so it cannot overflow
        // Int.
        val time = mProgressBar.progress.toLong() * getDuration() / 100L
        // Seek the danmaku right away when it is ready, otherwise keep the position for later.
        if (mHadPlay && danmakuView != null && danmakuView!!.isPrepared()) {
            resolveDanmakuSeek(this, time)
        } else if (mHadPlay && danmakuView != null && !danmakuView!!.isPrepared()) {
            danmakuStartSeekPosition = time
        }
    }

    override fun onPrepared() {
        super.onPrepared()
        onPrepareDanmaku(this)
    }

    override fun onVideoPause() {
        super.onVideoPause()
        danmakuOnPause()
    }

    override fun onVideoResume() {
        super.onVideoResume()
        danmakuOnResume()
    }

    override fun clickStartIcon() {
        super.clickStartIcon()
        // super has just toggled the state, so the danmaku follows the new state: resumed when
        // playing, paused when paused.
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            danmakuOnResume()
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            danmakuOnPause()
        }
    }

    override fun resolveNormalVideoShow(
        oldF: View?,
        vp: ViewGroup,
        gsyVideoPlayer: GSYVideoPlayer?
    ) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer)
        // gsyVideoPlayer is the full-screen copy being left. Without it, only the base class
        // handling runs.
        if (gsyVideoPlayer == null) return
        val videoPlayer = gsyVideoPlayer as VideoPlayer
        danmaKuShow = videoPlayer.danmaKuShow
        val danmakuView1 = videoPlayer.danmakuView
        // The inline danmaku is moved to the copy's position before the copy's danmaku is
        // released, so an unprepared copy leaves both untouched.
        if (danmakuView1 != null && danmakuView1.isPrepared()) {
            resolveDanmakuSeek(this, videoPlayer.currentPositionWhenPlaying)
            resolveDanmakuShow()
            releaseDanmaku(videoPlayer)
        }
    }

    override fun setHideAllWidget(notShowUi: Boolean, showCurrentState: Boolean) {
        setHideAllWidget(notShowUi)
        // Hiding without keeping the state clears the preparing UI, and the thumbnail is shown
        // again unless playback is running.
        if (notShowUi && !showCurrentState) {
            changeUiToPrepareingClear()
            if (!isInPlayingState()) {
                setViewShowState(mThumbImageViewLayout, VISIBLE)
            }
        } else if (!notShowUi && showCurrentState && (CURRENT_STATE_PAUSE == currentState || CURRENT_STATE_ERROR == currentState)) {
            resolveUIState(currentState)
        }
    }

    override fun startWindowFullscreen(
        context: Context,
        actionBar: Boolean,
        statusBar: Boolean
    ): GSYBaseVideoPlayer? {
        val baseVideoPlayer = super.startWindowFullscreen(
            context,
            actionBar,
            statusBar
        )
        // A null result from super, the full-screen switch not happening, ends here with null.
        val videoPlayer = baseVideoPlayer as VideoPlayer? ?: return null
        // The copy's danmaku starts where the inline video is, and onPrepareDanmaku below prepares
        // it with that position and show flag already set.
        videoPlayer.danmakuStartSeekPosition = getCurrentPositionWhenPlaying()
        videoPlayer.danmaKuShow = danmaKuShow
        videoPlayer.danmuInputTips?.setOnClickListener {
            landscapeClickListener?.onClick(it)
        }
        // The speed and ratio labels of the full-screen copy open their panels.
        videoPlayer.findViewById<View>(R.id.tv_speed)?.setOnClickListener(DispatchingClickListener(this, 7))
        // ratioChoiceContainer is looked up through this player's full-window player, so the tap
        // opens the panel in the copy.
        videoPlayer.findViewById<View>(R.id.tv_ratio)?.setOnClickListener { ratioChoiceContainer?.let { ViewUtils.setVisible(it, true, true) } }
        onPrepareDanmaku(videoPlayer)
        return videoPlayer
    }

    override fun fullscreenVideoUpdate(player: CommonVideoPlayer) {
        super.fullscreenVideoUpdate(player)
        val touchVideoPlayer = player as VideoPlayer
        // The skip buttons of the full-screen copy share this player's click listener.
        touchVideoPlayer.skipHead?.setOnClickListener(mClickListener)
        touchVideoPlayer.skipTail?.setOnClickListener(mClickListener)
    }

    override fun showWifiDialog() {
        var neverRemind = false
        // neverRemind starts false; the change listener sets it to the box's state, which starts
        // checked, and to each later toggle.
        ConfirmDialog.Builder().apply {
            setMessageRes(R.string.tips_not_wifi)
            setConfirmTextRes(R.string.tips_not_wifi_confirm)
            setCancelTextRes(R.string.tips_not_wifi_cancel)
            defaultCheck = true
            // The "video_wifi_confirm" preference is written only when the box is still checked at
            // confirm time. Playback starts either way.
            onConfirm = {
                if (neverRemind) SettingPref.settingPref.putBoolean("video_wifi_confirm", true)
                play()
            }
            // Cancel only closes the dialog, so playback does not start.
            onCancel = { }
            checkBoxTips = context.getString(R.string.never_remind)
            checkChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
                neverRemind = isChecked
            }
        }.build().show((getActivityContext() as FragmentActivity).supportFragmentManager,
            "wifi_confirm")
    }

    companion object {
        /** A tap on the speed label opens the speed panel. */
        fun onSpeedContainerClick(player: VideoPlayer, view: View?) {
            player.speedChoiceContainer?.let { ViewUtils.setVisible(it, true, true) }
        }

        /** The full-screen button: a full-screen player goes back inline, an inline one full screen. */
        fun onFullscreenClick(player: VideoPlayer, view: View?) {
            // A full-screen player goes back by clicking its own back button, so the normal exit
            // path, including resolveNormalVideoShow, runs.
            if (player.isIfCurrentIsFullscreen) player.backButton?.performClick()
            else player.startWindowFullscreen(player.context, true, true)
        }

        /**
         * Built when the companion is first used, reading strings from AppConfig.context, so that
         * context must be set by then. The entries are default, 16:9, 4:3, cut and stretch, in
         * that order.
         */
        val ratioChoices = arrayListOf(
            RatioChoice(
                GSYVideoType.SCREEN_TYPE_DEFAULT,
                AppConfig.context.getString(R.string.mp_video_aspect_ratio_default)
            ),
            RatioChoice(
                GSYVideoType.SCREEN_TYPE_16_9,
                AppConfig.context.getString(R.string.mp_video_aspect_ratio_16_9)
            ),
            RatioChoice(
                GSYVideoType.SCREEN_TYPE_4_3,
                AppConfig.context.getString(R.string.mp_video_aspect_ratio_4_3)
            ),
            RatioChoice(
                GSYVideoType.SCREEN_TYPE_FULL,
                AppConfig.context.getString(R.string.mp_video_aspect_ratio_cut)
            ),
            RatioChoice(
                GSYVideoType.SCREEN_MATCH_FULL,
                AppConfig.context.getString(R.string.mp_video_aspect_ratio_stretch)
            )
        )
    }
}

/*
 * Plays a list of media items one after another on top of StandardGSYVideoPlayer, with
 * currentIndex choosing the active item. Auto-completion, and errors on items flagged skipOnError,
 * move on through playNext, which re-enters the main setUp and starts playback. Per-item flags
 * decide whether the progress bar can be dragged, whether touch gestures seek, and how the total
 * time shows. The list and index are copied into the fullscreen and small-window players the base
 * creates, and back again on return, so every window shows the same item. The setUp overloads all
 * end in the six-argument version.
 */
package com.selrevik.video.player

import android.content.Context
import android.graphics.Point
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.selrevik.framework.util.ViewUtils
import com.selrevik.video.olcs.R
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import com.tencent.mars.xlog.Log
import java.io.File
import kotlin.math.abs

/**
 * play video for multiple media items.
 */
open class MultipleMediaPlayer : StandardGSYVideoPlayer {

    @JvmOverloads
    constructor(context: Context, fullFlag: Boolean) : super(context, fullFlag)

    @JvmOverloads
    constructor(context: Context) : super(context)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * When this is null, currentItem falls back to the base URL, title and seek position.
     */
    var mediaItems: List<BaseMediaItem>? = null

    /**
     * Setters do not bounds-check this; out-of-range values make currentItem use the fallback.
     */
    var currentIndex: Int = 0

    /**
     * Runs after each progress update and touch release, so the bars stay full even after the base
     * updates them.
     */
    private fun setAlwaysMaxProgress() {
        if (currentItem()?.maxProgress == true) {
            mProgressBar?.progress = 100
            mProgressBar?.max = 100
            mBottomProgressBar?.progress = 100
            mBottomProgressBar?.max = 100
        }
    }

    /**
     * Both players must be MultipleMediaPlayer or the casts throw; the list itself is shared, not
     * copied.
     */
    override fun cloneParams(from: GSYBaseVideoPlayer, to: GSYBaseVideoPlayer) {
        super.cloneParams(from, to)
        val fromPlayer = from as MultipleMediaPlayer
        val toPlayer = to as MultipleMediaPlayer
        toPlayer.gsyStateUiListener = fromPlayer.gsyStateUiListener
        toPlayer.currentIndex = fromPlayer.currentIndex
        toPlayer.mediaItems = fromPlayer.mediaItems
    }

    /**
     * For example, with two items and index 2 the lookup misses, and a non-empty mUrl becomes a
     * one-off item; an empty or null mUrl gives null.
     */
    fun currentItem() =
        (mediaItems?.getOrNull(currentIndex) ?: mUrl?.takeIf { it.isNotEmpty() }?.let {
            BaseMediaItem(it, mTitle, mSeekOnStart)
        })

    fun getBottomContainer(): ViewGroup? = mBottomContainer

    /**
     * This is false when there is no current item.
     */
    open fun ignoreTouch() = currentItem()?.touchable == false

    /**
     * Base completion runs only after the last item.
     */
    override fun onAutoCompletion() {
        if (playNext()) return
        super.onAutoCompletion()
    }

    override fun onCompletion() {
        releaseNetWorkState()
        super.onCompletion()
    }

    /**
     * An error on the last item still reaches the base handler, because playNext returns false.
     */
    override fun onError(what: Int, extra: Int) {
        val playing = currentItem()
        if (playing?.skipOnError == true) {
            Log.w(javaClass.simpleName, "player error :[$what : $extra], and skip to play next.")
            if (playNext()) return
        }
        super.onError(what, extra)
    }

    /**
     * setUp resets this and onPrepared sets it.
     */
    private var isFirstPrepared = false
    override fun onPrepared() {
        super.onPrepared()
        isFirstPrepared = true
    }

    /**
     * Examples: with size 3 and index 1, 1 < 2 holds and the index moves to 2; with index 2, or a
     * null list (0 - 1 = -1), it returns false. The drag flag is applied to currentPlayer, which
     * may be a fullscreen window.
     */
    open fun playNext(): Boolean {
        if (currentIndex < (mediaItems?.size ?: 0) - 1) {
            currentIndex++

            val playing = mediaItems!![currentIndex]
            val player = currentPlayer as MultipleMediaPlayer
            setIgnoreProgressDrag(player, playing.ignoreProgressDrag)
            mSaveChangeViewTIme = 0

            // changeState is false here, unlike the public overloads.
            setUp(mediaItems!!, mCache, currentIndex, null, mMapHeadData, false)
            if (!TextUtils.isEmpty(playing.title)) {
                mTitleTextView?.text = playing.title
            }
            startPlayLogic()
            return true
        }
        return false
    }

    /**
     * The list and index are taken from the player being closed, so the normal view keeps the item
     * that window reached.
     */
    override fun resolveNormalVideoShow(oldF: View?, vp: ViewGroup, gsyVideoPlayer: GSYVideoPlayer?) {
        if (gsyVideoPlayer != null) {
            val player = gsyVideoPlayer as MultipleMediaPlayer
            currentIndex = player.currentIndex
            mediaItems = player.mediaItems


            val playing = currentItem()
            if (playing == null) {
                super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer)
                return
            }

            setIgnoreProgressDrag(this, playing.ignoreProgressDrag)
            if (!TextUtils.isEmpty(playing.title)) {
                mTitleTextView?.text = playing.title
            }
        }
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer)
    }

    /**
     * A listener that consumes every touch blocks dragging; otherwise the player becomes its own
     * listener again. The speed view is hidden while dragging is blocked.
     */
    open fun setIgnoreProgressDrag(player: MultipleMediaPlayer, ignore: Boolean) {
        if (ignore) {
            player.mProgressBar?.setOnTouchListener { _, _ -> true }
        } else {
            player.mProgressBar?.setOnTouchListener(player)
        }
        player.findViewById<View>(R.id.tv_speed)?.let {
            ViewUtils.setVisible(it, !ignore, true)
        }
    }

    /**
     * hideTotalTime copies the current time into the total label; ignoreProgressDrag hides the
     * total label instead. currentTimeText overrides the text the base just wrote.
     */
    override fun setProgressAndTime(progress: Long, secProgress: Long, currentTime: Long, totalTime: Long, forceChange: Boolean) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime, forceChange)
        currentItem()?.let {
            if (it.hideTotalTime) {
                mTotalTimeTextView?.apply { ViewUtils.setVisible(this, true, true) }
                mTotalTimeTextView?.text = mCurrentTimeTextView?.text
            } else if (it.ignoreProgressDrag) {
                mTotalTimeTextView?.apply { ViewUtils.setVisible(this, false, true) }
            } else {
                mTotalTimeTextView?.apply { ViewUtils.setVisible(this, true, true) }
            }
            it.currentTimeText?.let { text ->
                mCurrentTimeTextView?.text = text
            }
            setAlwaysMaxProgress()
        } ?: let {
            mTotalTimeTextView?.apply { ViewUtils.setVisible(this, true, true) }
        }
    }

    /**
     * This uses the default cache path and an empty header map.
     */
    fun setUp(
        url: List<BaseMediaItem>,
        cacheWithPlay: Boolean,
        position: Int
    ) = setUp(url, cacheWithPlay, position, null, HashMap())

    /**
     * The new small-window player gets the current item's drag rule and title.
     */
    override fun showSmallVideo(size: Point, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer? {
        return super.showSmallVideo(size, actionBar, statusBar)?.also { smallPlayer ->
            val player = smallPlayer as MultipleMediaPlayer
            currentItem()?.let {
                setIgnoreProgressDrag(player, it.ignoreProgressDrag)
                if (!TextUtils.isEmpty(it.title) && mTitleTextView != null) {
                    player.mTitleTextView.text = it.title
                }
            }
        }
    }

    /**
     * The new fullscreen player gets the current item's drag rule and title.
     */
    override fun startWindowFullscreen(context: Context, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer? {
        return super.startWindowFullscreen(context, actionBar, statusBar)?.also { fullPlayer ->
            val player = fullPlayer as MultipleMediaPlayer
            currentItem()?.let {
                setIgnoreProgressDrag(player, it.ignoreProgressDrag)
                if (!TextUtils.isEmpty(it.title) && mTitleTextView != null) {
                    player.mTitleTextView.text = it.title
                }
            }
        }
    }

    /**
     * Double tap does nothing when the item is not touchable.
     */
    override fun touchDoubleUp(e: MotionEvent?) {
        if (ignoreTouch()) {
            return
        }
        super.touchDoubleUp(e)
    }

    /**
     * mChangePosition is set by touchSurfaceMoveFullLogic once a horizontal gesture starts.
     */
    override fun touchSurfaceMove(deltaX: Float, deltaY: Float, y: Float) {
        // touch to seek
        if (mChangePosition && ignoreTouch()) {
            return
        }
        super.touchSurfaceMove(deltaX, deltaY, y)
    }

    /**
     * For a non-touchable item, a horizontal move past the threshold, and farther than
     * mSeekEndOffset from the right edge, only marks a seek gesture and records the position. It
     * skips the base logic, so later moves are dropped in touchSurfaceMove.
     */
    override fun touchSurfaceMoveFullLogic(absDeltaX: Float, absDeltaY: Float) {
        if (absDeltaX > mThreshold || absDeltaY > mThreshold) {
            val screenWidth = CommonUtil.getScreenWidth(context)
            if (ignoreTouch() && absDeltaX >= mThreshold && abs(screenWidth - mDownX) > mSeekEndOffset) {
                // touch to seek
                mChangePosition = true
                mDownPosition = currentPositionWhenPlaying
                return
            }

            super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY)
        }
    }

    /**
     * For ignoreProgressDrag items the pending seek is cleared and the bars are re-pinned, so the
     * base release handling applies no seek.
     */
    override fun touchSurfaceUp() {
        currentItem()?.let {
            if (it.ignoreProgressDrag) {
                mChangePosition = false
                setAlwaysMaxProgress()
            }
        }
        // A non-touchable gesture still marked as a seek returns here, which skips the base seek
        // on release.
        if (mChangePosition && ignoreTouch()) {
            return
        }
        super.touchSurfaceUp()
    }

    /**
     * @param url        视频条目列表
     * @param position   需要播放的条目下标
     *
     * @param cacheWithPlay 是否边播边缓存
     * @param cachePath  缓存目录，null的话就是默认
     */
    fun setUp(url: List<BaseMediaItem>,
        cacheWithPlay: Boolean,
        position: Int,
        cachePath: File?
    ) = setUp(url, cacheWithPlay, position, cachePath, HashMap())

    /**
     * changeState is true for callers starting a fresh list.
     */
    fun setUp(
        url: List<BaseMediaItem>,
        cacheWithPlay: Boolean,
        position: Int,
        cachePath: File?,
        mapHeadData: MutableMap<String, String>? = null
    ) = setUp(url, cacheWithPlay, position, cachePath, mapHeadData, true)

    /**
     * The list, index and headers are stored before the index is checked, so an out-of-range
     * position returns false with mediaItems and currentIndex already replaced.
     */
    fun setUp(
        url: List<BaseMediaItem>,
        cacheWithPlay: Boolean,
        position: Int,
        cachePath: File?,
        mapHeadData: MutableMap<String, String>? = null,
        changeState: Boolean
    ): Boolean {
        isFirstPrepared = false

        this.mediaItems = url
        this.currentIndex = position
        this.mMapHeadData = mapHeadData
        val playing = url.getOrNull(position) ?: return false

        // For example, a seekOnStart of 5000 is passed to the base and then reset to 0, so a later
        // playNext of this item starts from the beginning.
        setSeekOnStart(playing.seekOnStart)
        if (playing.seekOnStart > 0) {  // the seek position is used only once
            playing.seekOnStart = 0
        }

        val player = currentPlayer as MultipleMediaPlayer
        setIgnoreProgressDrag(player, playing.ignoreProgressDrag)

        // Only the active item's URL and title go to the base player.
        val setUpResult = setUp(playing.url, cacheWithPlay, cachePath, playing.title, changeState)
        if (!TextUtils.isEmpty(playing.title)) {
            mTitleTextView?.text = playing.title
        }

        return setUpResult
    }
}

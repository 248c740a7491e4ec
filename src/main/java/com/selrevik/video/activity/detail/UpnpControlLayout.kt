/*
 * Draws the control panel for video cast over UPnP and turns its buttons and seek bar into calls
 * on an activity-scoped UpnpViewModel. Playback state and position arrive as LiveData from that
 * view model. They come either through forever-observers, which attachObservers and
 * detachObservers must pair, or through lifecycle-bound collectors started by observeWhileStarted;
 * both paths end in onStateChanged and updateProgress. Each state change sets visibility, the
 * state text, the pause/play icon and whether the seek bar can be dragged. A seek happens on
 * finger release: the seeking flag mutes position updates until seekToProgress sends the chosen
 * time.
 */
package com.selrevik.video.activity.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.activity.ComponentActivity
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import feedback.clickFeedback
import com.evlania.candy.upnp.UpnpService
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ViewUpnpVideoControlBinding
import app.cast.CastStateListener
import com.selrevik.video.olcs.R
import com.selrevik.video.repo.AppRepository
import com.selrevik.video.util.ActivityViewModelFactoryProvider
import com.selrevik.video.util.ActivityViewModelStoreProvider
import com.selrevik.video.util.ToastUtils
import com.selrevik.video.viewmodel.PlayerViewModel
import com.selrevik.video.viewmodel.UpnpViewModel
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.tencent.mars.xlog.Log
import cast.CastPanelState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The context must be an activity. The view models, lifecycle scope, fragment manager, back
 * dispatcher and CastStateListener calls all cast it, and a failed cast throws.
 */
class UpnpControlLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = DEFAULT_VALUE
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Inflation attaches the layout to this view, and because init reads binding at once, it
     * happens during construction rather than on first use.
     */
    private val binding by lazy {
        ViewUpnpVideoControlBinding.inflate(LayoutInflater.from(getContext()), this, true)
    }

    /**
     * The run block executes while the view is constructed, so a non-ComponentActivity context
     * throws here. The view model itself is created on first access, from the activity's store, so
     * the activity and its other users share the same instance.
     */
    private val upnpVm: UpnpViewModel by run {
        val activity = getContext() as? ComponentActivity
            ?: throw IllegalArgumentException("view context is invalid.")
        ViewModelLazy(
            UpnpViewModel::class,
            ActivityViewModelStoreProvider(activity),
            ActivityViewModelFactoryProvider(activity)
        )
    }

    private val playerVm: PlayerViewModel by run {
        val activity = getContext() as? ComponentActivity
            ?: throw IllegalArgumentException("view context is invalid.")
        ViewModelLazy(
            PlayerViewModel::class,
            ActivityViewModelStoreProvider(activity),
            ActivityViewModelFactoryProvider(activity)
        )
    }

    /**
     * Set on a release while playing and cleared by seekToProgress, so incoming positions cannot
     * move the bar while the user's chosen point waits to be sent.
     */
    private var seeking = false

    private val stateObserver = Observer<UpnpService.PlaybackStates.PlaybackState> { onStateChanged(it) }
    /**
     * Unlike positionUpdateCoroutine, this path does not check isCurrentEpisode.
     */
    private val positionObserver = Observer<Long> { if (!seeking) updateProgress(it) }

    init {
        binding.ivClose.setOnClickListener { closeControl() }
        binding.ivBack.setOnClickListener { navigateBack() }
        binding.progress.setOnTouchListener { _, event -> onProgressTouch(false, event) }
        binding.progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Shows the time under the finger while dragging, reading the bar as a
                    // percent: duration 600000 at progress 25 gives 150000.
                    binding.current.text = CommonUtil.stringForTime(duration * progress / 100)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        binding.ivPauseResume.setOnClickListener { togglePlayPause() }
        binding.ivForward.setOnClickListener { skipForward() }
        binding.ivBackward.setOnClickListener { skipBackward() }
        binding.ivControl.setOnClickListener { configureView() }
    }

    /**
     * observeForever ignores lifecycle, so detachObservers must run before the view goes away.
     * Using this together with observeWhileStarted would handle every update twice.
     */
    fun attachObservers() {
        upnpVm.getConnectionStateLiveData().observeForever(stateObserver)
        upnpVm.getPlayPositionLiveData().observeForever(positionObserver)
    }

    fun detachObservers() {
        upnpVm.getConnectionStateLiveData().removeObserver(stateObserver)
        upnpVm.getPlayPositionLiveData().removeObserver(positionObserver)
    }

    /**
     * The current time is always written. The total and the bar are written only once a duration
     * is known, to avoid dividing by zero. Long division truncates: 150000 of 600000 gives 150000
     * * 100 / 600000 = 25.
     */
    fun updateProgress(progress: Long) {
        binding.current.text = CommonUtil.stringForTime(progress)
        val duration = this.duration
        if (duration > 0) {
            binding.total.text = CommonUtil.stringForTime(duration)
            binding.progress.progress = (progress * 100 / duration).toInt()
        }
    }

    /**
     * Each call launches new coroutines in the activity scope, so calling it again stacks a second
     * set of collectors.
     */
    fun observeWhileStarted() {
        updateProgress(upnpVm.position())
        val activity = context as FragmentActivity
        activity.lifecycleScope.launch(block = observeCover(activity, this))
        val minState = Lifecycle.State.STARTED
        if (minState == Lifecycle.State.INITIALIZED || minState == Lifecycle.State.DESTROYED) {
            throw IllegalArgumentException("minState must be between INITIALIZED and DESTROYED")
        }
        activity.lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED; it is cancelled below
            // that state and restarted when the activity returns to it.
            activity.repeatOnLifecycle(minState) {
                launch {
                    upnpVm.getConnectionStateLiveData().asFlow().collect {
                        // Each emitted state is handled in its own child coroutine.
                        launch { stateUpdateCoroutine(it) }
                    }
                }
                launch {
                    upnpVm.getPlayPositionLiveData().asFlow().collect {
                        // The emitted value is ignored; positionUpdateCoroutine rereads the
                        // LiveData's current value.
                        launch { positionUpdateCoroutine() }
                    }
                }
            }
        }
    }

    private suspend fun stateUpdateCoroutine(it: UpnpService.PlaybackStates.PlaybackState) {
        onStateChanged(it)
    }

    /**
     * Drops positions while a seek is pending or while the cast item is not the current episode.
     */
    private suspend fun positionUpdateCoroutine() {
        if (seeking) {
            return
        }
        if (!upnpVm.isCurrentEpisode) {
            return
        }
        updateProgress(upnpVm.getPlayPositionLiveData().value!!)
    }

    /**
     * Prefers the view model's duration property, falls back to getDuration(), and yields 0 when
     * neither is positive. Callers that divide by it must check for 0.
     */
    private val duration: Long
        get() = if (upnpVm.duration > 0) {
            upnpVm.duration
        } else if (upnpVm.getDuration() > 0) {
            upnpVm.getDuration()
        } else {
            0L
        }

    fun onStateChanged(state: UpnpService.PlaybackStates.PlaybackState) {
        // Updates for a different episode change nothing, except that the panel is hidden when the
        // repository has no current episode at all.
        if (!upnpVm.isCurrentEpisode) {
            if (AppRepository.currentEpisode == null) {
                visibility = View.GONE
            }
            return
        }

        Log.d(TAG, "video control layout receive state : $state")

        // Makes the bar non-draggable before every state; only the ordinal 4 branch turns dragging
        // back on.
        binding.progress.setOnTouchListener { _, event -> onProgressTouch(false, event) }
        // Ordinal 4 is PLAYING and 5 is PAUSED.
        when (state.ordinal) {
            0, 1, 2 -> {
                binding.tvState.text = "搜索中..."
            }

            // Ordinals 3 to 5 show the panel and call onCastStopped on the hosting activity.
            3 -> {
                visibility = View.VISIBLE
                (context as CastStateListener).onCastStopped()
                binding.tvState.text = "正在连接 : " + buildTitle(
                    AppRepository.currentEpisode,
                    AppRepository.currentSeries
                )
            }

            4 -> {
                visibility = View.VISIBLE
                (context as CastStateListener).onCastStopped()

                binding.progress.setOnTouchListener { _, event -> onProgressTouch(true, event) }
                binding.tvState.text = "正在播放 : " + buildTitle(
                    AppRepository.currentEpisode,
                    AppRepository.currentSeries
                )
                binding.ivPauseResume.setImageResource(R.drawable.ic_pause_video)

            }

            5 -> {
                visibility = View.VISIBLE
                (context as CastStateListener).onCastStopped()
                binding.ivPauseResume.setImageResource(R.drawable.ic_play_video)
            }

            // The panel stays visible with a play icon, so the user can still see that playback
            // has stopped.
            6 -> {
                binding.tvState.text = "播放已停止"
                binding.ivPauseResume.setImageResource(R.drawable.ic_play_video)
            }

            // Ordinals 7 to 10 share the same failure toast and hide the panel; only the state
            // text differs.
            7 -> {
                binding.tvState.text = "投屏服务状态失效"
                ToastUtils.showFailureToast("投屏失败或者意外中断，请重新投屏", false)
                visibility = View.GONE
                binding.ivPauseResume.setImageResource(R.drawable.ic_play_video)
            }

            8 -> {
                binding.tvState.text = "投屏服务错误"
                ToastUtils.showFailureToast("投屏失败或者意外中断，请重新投屏", false)
                visibility = View.GONE
                binding.ivPauseResume.setImageResource(R.drawable.ic_play_video)
            }

            9 -> {
                binding.tvState.text = "投屏断开服务"
                ToastUtils.showFailureToast("投屏失败或者意外中断，请重新投屏", false)
                visibility = View.GONE
                binding.ivPauseResume.setImageResource(R.drawable.ic_play_video)
            }

            10 -> {
                binding.tvState.text = "投屏服务中断"
                ToastUtils.showFailureToast("投屏失败或者意外中断，请重新投屏", false)
                visibility = View.GONE
                binding.ivPauseResume.setImageResource(R.drawable.ic_play_video)
            }
        }
    }

    /**
     * The controls and the cover are always toggled opposite each other, so exactly one of them is
     * visible.
     */
    fun setLoadingMode(isLoading: Boolean) {
        binding.children.isVisible = !isLoading
        binding.upnpCover.isVisible = isLoading
    }

    private fun buildTitle(
        episode: Episode?, series: Series?
    ): String? {
        // Series with isEpisodes equal to 1 get the series title followed by a hyphen and the
        // episode name. Any other series gets the series title alone, or null when there is no
        // series.
        return if (series?.isEpisodes == 1) {
            "${series.showTitle}-${episode?.displayName}"
        } else {
            series?.showTitle
        }
    }

    private fun seekToProgress() {
        // Turns the bar's percent back into a time: progress 40 of duration 600000 sends 240000.
        val time: Long = duration * binding.progress.progress / 100
        upnpVm.seekTo(time)
        seeking = false
    }

    // Consuming the touch keeps the bar from being dragged unless it was made draggable.
    private fun onProgressTouch(draggable: Boolean, event: MotionEvent?): Boolean {
        // Only a release counts, and only while playing. When dragging is off, the bar still gets
        // a tap through this path, but the touch is consumed, so its progress never moves.
        if (event?.action == MotionEvent.ACTION_UP) {
            if (upnpVm.getConnectionStateLiveData().value == UpnpService.PlaybackStates.PlaybackState.PLAYING) {
                seeking = true
                // A touch listener runs before the SeekBar's own handling. Posting the read lets
                // the bar first apply the same release, so seekToProgress sees the final position.
                binding.progress.postDelayed({ seekToProgress() }, 300)
            }
        }
        return !draggable
    }

    /**
     * The sheet is passed loop mode and the episode sort; isReversed is true whenever epSort holds
     * anything but 0.
     */
    private fun configureView() {
        UpnpPlayerBottomSheet.setup("isLoop" to playerVm.isLoop,
            "isReversed" to (playerVm.epSort.value != 0),
            "videoInfo" to AppRepository.takeCurrentPlayInfo(),
            "isUpnpMode" to true,
            "currentTitle" to buildTitle(
                AppRepository.currentEpisode, AppRepository.currentSeries
            )).show((context as FragmentActivity).supportFragmentManager)
    }

    private fun navigateBack() {
        (context as ComponentActivity).onBackPressedDispatcher.onBackPressed()
    }

    private fun skipForward() {
        // Skipping works only while PLAYING or PAUSED. The view model is sent a positive 15.
        if (upnpVm.getConnectionStateLiveData().value == UpnpService.PlaybackStates.PlaybackState.PLAYING || upnpVm.getConnectionStateLiveData().value == UpnpService.PlaybackStates.PlaybackState.PAUSED) {
            context.clickFeedback()
            upnpVm.setProgress(15L)
        }
    }

    /**
     * Releases the UPnP service and then calls onCastStarted on the host.
     */
    private fun closeControl() {
        upnpVm.releaseService()
        (context as CastStateListener).onCastStarted()
        visibility = View.GONE
    }

    private fun skipBackward() {
        // Same guard as skipForward, with a negative 15.
        if (upnpVm.getConnectionStateLiveData().value == UpnpService.PlaybackStates.PlaybackState.PLAYING || upnpVm.getConnectionStateLiveData().value == UpnpService.PlaybackStates.PlaybackState.PAUSED) {
            context.clickFeedback()
            upnpVm.setProgress(-15L)
        }
    }

    private fun togglePlayPause() {
        // The icon is flipped at once instead of waiting for the next state. The PLAYING and
        // PAUSED branches of onStateChanged later set the same icons.
        when (upnpVm.getConnectionStateLiveData().value) {
            UpnpService.PlaybackStates.PlaybackState.PLAYING -> {
                context.clickFeedback()
                upnpVm.pause()
                binding.ivPauseResume.setImageResource(R.drawable.ic_play_video)
            }

            UpnpService.PlaybackStates.PlaybackState.PAUSED -> {
                context.clickFeedback()
                upnpVm.resume()
                binding.ivPauseResume.setImageResource(R.drawable.ic_pause_video)
            }

            else -> {
                Log.d(TAG, "current state is : ${upnpVm.getConnectionStateLiveData().value}")
            }
        }
    }

    /**
     * LOADING shows the cover in place of the controls while the renderer loads; DEFAULT shows the
     * controls.
     */
    fun setControlState(state: CastPanelState) {
        setLoadingMode(state == CastPanelState.LOADING)
    }

    /** The minimized player has no room for the controls, so only the state line stays. */
    fun setCollapsed(collapsed: Boolean) {
        // Unlike setLoadingMode, this leaves the cover's visibility alone.
        binding.children.isVisible = !collapsed
    }

    /** Passes each value to block. */
    class ObserverAdapter<T>(private val block: (T) -> Unit) : Observer<T> {
        override fun onChanged(value: T) = block(value)
    }

    /** One position update, as observeWhileStarted runs it per emitted position. */
    class PositionUpdateCoroutine(private val layout: UpnpControlLayout) : suspend (CoroutineScope) -> Unit {
        /**
         * Being nested, the class can reach the private positionUpdateCoroutine of the layout it
         * holds.
         */
        override suspend fun invoke(scope: CoroutineScope) = layout.positionUpdateCoroutine()
    }

    /** One state update, as observeWhileStarted runs it per emitted state. */
    class StateUpdateCoroutine(
        private val layout: UpnpControlLayout,
        private val state: UpnpService.PlaybackStates.PlaybackState,
    ) : suspend (CoroutineScope) -> Unit {
        /**
         * The state is captured when the object is built, not read when invoke runs.
         */
        override suspend fun invoke(scope: CoroutineScope) = layout.stateUpdateCoroutine(state)
    }

    companion object {
        /**
         * Default defStyle for the JvmOverloads constructors.
         */
        private const val DEFAULT_VALUE = 0
        private const val TAG = "UpnpControlLayout"

        // Entry points for the listener and dispatcher classes built around this view.
        @JvmStatic fun bindingOf(layout: UpnpControlLayout) = layout.binding
        @JvmStatic fun durationOf(layout: UpnpControlLayout) = layout.duration
        @JvmStatic fun playerVmOf(layout: UpnpControlLayout) = layout.playerVm
        /**
         * The draggable flag has the same meaning as in onProgressTouch: the returned value is its
         * negation, so touches are consumed when it is false.
         */
        @JvmStatic fun onProgressTouch(layout: UpnpControlLayout, draggable: Boolean, event: MotionEvent?) =
            layout.onProgressTouch(draggable, event)
        @JvmStatic fun seekToProgress(layout: UpnpControlLayout) = layout.seekToProgress()
        @JvmStatic fun skipForward(layout: UpnpControlLayout) = layout.skipForward()
        @JvmStatic fun skipBackward(layout: UpnpControlLayout) = layout.skipBackward()
        @JvmStatic fun togglePlayPause(layout: UpnpControlLayout) = layout.togglePlayPause()
        @JvmStatic fun closeControl(layout: UpnpControlLayout) = layout.closeControl()
    }
}

/*
 * Bottom-sheet remote control for casting playback to a UPnP device through the CastControl view
 * model. show() wires every button, registers four observers with observeForever and decides which
 * device to display, while dismiss() removes those observers, so each show must be paired with a
 * dismiss. onStart and onStop keep the view model's open-dialog count, which showDevicePicker
 * reads before asking the activity to open the picker. Swipes on the touch panel arrive through
 * the SlideGestureListener callbacks, which only preview a seek or volume change on screen;
 * commitGesture then sends the single resulting seekTo or setVolume.
 */
package com.selrevik.video.activity.detail

import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.evlania.candy.upnp.RemoteDevice
import com.evlania.candy.upnp.UpnpService.PlaybackStates
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.cast.CastControl
import app.cast.CastStateListener
import app.cast.UpnpClient
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.DialogUpnpPannelBinding
import com.selrevik.video.fragment.SwitchingLiveDataObserver
import com.selrevik.video.olcs.R
import com.selrevik.video.util.pref.SettingPref
import com.selrevik.video.viewmodel.UpnpViewModel
import com.selrevik.video.wigets.SlideDetectConstraintLayout
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.tencent.mars.xlog.Log
import feedback.clickFeedback
import kotlin.math.abs

class UpnpPanelDialog(
    activity: MainActivity,
    viewModel: UpnpViewModel
) : BottomSheetDialog(activity), SlideDetectConstraintLayout.SlideGestureListener {

    /**
     * Kept as FragmentActivity but cast to CastStateListener where it is used, so the activity
     * passed in must implement that interface or those casts throw ClassCastException.
     */
    private val activity: FragmentActivity = activity
    val viewModel: CastControl = viewModel

    /**
     * Seek gesture state: oldSeekPosition is the position when the gesture began (0 means not yet
     * captured) and newSeekPosition is the previewed target that commitGesture sends.
     */
    var isSeeking = false
    private var oldSeekPosition: Long = 0
    private var newSeekPosition: Long = 0

    /**
     * Volume gesture state: oldVolume is the device volume captured at the first slide callback,
     * and oldVolumePercent is the last slide fraction, whose sign picks the direction in
     * commitGesture.
     */
    private var isVolAdjust = false
    private var oldVolume: Int = 0
    private var oldVolumePercent: Float = 0F

    val binding = DialogUpnpPannelBinding.inflate(layoutInflater, null, false)

    /**
     * Lazy because the parent frame exists only once setContentView has placed the root inside the
     * sheet container; it is first read at the end of show. Dragging the sheet to hidden goes
     * through dismiss, so the observers are removed.
     */
    private val bottomSheetBehavior = lazy {
        BottomSheetBehavior.from(binding.root.parent as FrameLayout).apply {
            isFitToContents = true
            expandedOffset = 0
            state = BottomSheetBehavior.STATE_EXPANDED
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) dismiss()
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
            })
        }
    }

    init {
        // Window features must be requested before setContentView or Android throws, so this runs
        // first.
        with(window) {
            this?.requestFeature(Window.FEATURE_NO_TITLE)
            this?.setBackgroundDrawableResource(R.color.transparent)
            this?.setWindowAnimations(R.style.BottomSheetDialogAnimations)
        }
        setContentView(binding.root)
    }

    /**
     * Toggles playback from the current value of the connection-state LiveData. PLAYING pauses and
     * shows the play icon, PAUSED resumes and shows the pause icon, and any other state, including
     * null, is only logged.
     */
    private fun updatePlayState() {
        when (viewModel.getConnectionStateLiveData().value) {
            PlaybackStates.PlaybackState.PLAYING -> {
                context.clickFeedback()
                viewModel.pause()
                binding.ivPauseResume.setImageResource(R.drawable.ic_play_video)
            }

            PlaybackStates.PlaybackState.PAUSED -> {
                context.clickFeedback()
                viewModel.resume()
                binding.ivPauseResume.setImageResource(R.drawable.ic_pause_video)
            }

            else -> {
                Log.d(
                    "UpnpPanelDialog",
                    "current state is : " + viewModel.getConnectionStateLiveData().value
                )
            }
        }
    }


    /**
     * Picks the device whose udnId equals the saved last_upnp_device preference, shows its name
     * and writes it into the selected-device LiveData, which triggers selectedDeviceObserver.
     * Returns null when the list is null, empty or has no match, and then leaves the label and
     * selection untouched.
     */
    fun restoreLastDevice(devices: List<RemoteDevice>?): RemoteDevice? {
        return devices?.firstOrNull {
            it.udnId == SettingPref.settingPref.getString("last_upnp_device", null)
        }?.also {
            binding.tvDeviceName.text = it.friendlyName
            viewModel.getSelectedDevice().value = it
        }
    }

    fun showDevicePicker(state: PlaybackStates.PlaybackState?) {
        Log.i("UpnpPanelDialog", "show select state : $state")
        // The count includes this dialog once onStart has run, so the activity opens the picker
        // only when no other cast dialog is open. The !! assumes the count LiveData already holds
        // a value.
        if (viewModel.getOpenDialogCountLiveData().value!! <= 1) {
            (activity as CastStateListener).onCastReady()
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.addOpenDialog()
    }

    override fun onStop() {
        super.onStop()
        viewModel.removeOpenDialog()
    }

    /**
     * The observers were added with observeForever, which has no lifecycle owner, so they must be
     * removed here or they keep this dialog and its views alive.
     */
    override fun dismiss() {
        super.dismiss()
        viewModel.getDevicesLiveData().removeObserver(devicesObserver)
        viewModel.getSelectedDevice().removeObserver(selectedDeviceObserver)
        viewModel.getConnectionStateLiveData().removeObserver(stateObserver)
        viewModel.getPlayPositionLiveData().removeObserver(positionObserver)
    }

    /**
     * Acts only on a non-empty list while nothing is selected. It tries the saved device first
     * and, if that fails, shows the prompt text and asks for the picker.
     */
    private val devicesObserver = Observer<List<RemoteDevice>> {
        if (it?.isNotEmpty() == true && viewModel.getSelectedDevice().value == null) {
            // search finished
            if (restoreLastDevice(it) == null) {
                binding.tvDeviceName.text = "点击选择设备"
                showDevicePicker(null)
            }
        }
    }

    /**
     * For a series with isEpisodes == 1, the title is the show title, a dash and the episode name,
     * so show "A" with episode "E3" gives "A-E3". Other series use the show title alone, and no
     * series gives null.
     */
    fun buildTitle(episode: Episode?, series: Series?): String? {
        return when {
            series != null && series.isEpisodes == 1 -> series.showTitle + "-" + episode?.displayName
            series != null -> series.showTitle
            else -> null
        }
    }

    private val selectedDeviceObserver = SwitchingLiveDataObserver(this, 5)

    /**
     * Only mirrors the icon; the actual pause or resume is sent by updatePlayState.
     */
    private val stateObserver = Observer<PlaybackStates.PlaybackState?> {
        when (it) {
            PlaybackStates.PlaybackState.PLAYING -> {
                binding.ivPauseResume.setImageResource(R.drawable.ic_pause_video)
            }

            PlaybackStates.PlaybackState.PAUSED -> {
                binding.ivPauseResume.setImageResource(R.drawable.ic_play_video)
            }

            else -> {}
        }
    }

    /**
     * Refreshes the total time on every position update because getDuration can change as
     * buffering advances; the current-time label is not updated here.
     */
    private val positionObserver = Observer<Long> {
        binding.total.text = CommonUtil.stringForTime(getDuration())
        binding.progress.progress = positionToPercent(it).toInt()
    }

    override fun show() {
        super.show()
        val context = context
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.ivBack.setOnClickListener {
            dismiss()
        }

        // Returning false leaves the touch unconsumed, so the SeekBar still handles dragging
        // itself.
        binding.progress.setOnTouchListener { _, _ -> false }

        binding.progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                Log.d(
                    "UpnpPanelDialog",
                    "current upnp state : ${viewModel.getConnectionStateLiveData().value}"
                )
                // Only the release is acted on. Progress 25 with a 200000 ms duration seeks to 25
                // * 200000 / 100 = 50000 ms; with no known duration it seeks to 0.
                val percent = (seekBar ?: return).progress
                val position = if (getDuration() > 0) percent * getDuration() / 100 else 0L
                binding.current.text = CommonUtil.stringForTime(position)
                viewModel.seekTo(position)
            }

        })

        viewModel.getConnectionStateLiveData().observeForever(stateObserver)
        viewModel.getPlayPositionLiveData().observeForever(positionObserver)

        viewModel.getDevicesLiveData().observeForever(devicesObserver)
        viewModel.getSelectedDevice().observeForever(selectedDeviceObserver)

        binding.tvDeviceChange.setOnClickListener {
            (activity as CastStateListener).onCastReady()
        }

        binding.ivPauseResume.setOnClickListener {
            updatePlayState()
        }

        binding.ivForward.setOnClickListener {
            if (getDuration() <= 0) return@setOnClickListener
            if (PlaybackStates.isActive(viewModel.getConnectionStateLiveData().value, false)) {
                context.clickFeedback()
                // Skips 30 seconds ahead. Both skip buttons do nothing while the duration is
                // unknown or playback is not active.
                viewModel.seekTo(viewModel.position() + 30 * 1000L)
            }
        }

        binding.ivBackward.setOnClickListener {
            if (getDuration() <= 0) return@setOnClickListener
            if (PlaybackStates.isActive(viewModel.getConnectionStateLiveData().value, false)) {
                context.clickFeedback()
                // Clamps at the start: from 20000 ms, 20000 - 30000 is negative, so it seeks to 0.
                viewModel.seekTo((viewModel.position() - 30 * 1000L).takeIf { it > 0 } ?: 0L)
            }
        }

        binding.ivVolumeUp.setOnClickListener {
            // Int.MIN_VALUE in UpnpClient's fields marks a volume range that has not been read
            // yet. The buttons step by 0.10 only once the range is known, with true meaning up.
            if ((UpnpClient.progressValue != Int.MIN_VALUE)
                && (UpnpClient.progressMin != Int.MIN_VALUE)
                && UpnpClient.progressMax > 0
            ) {
                context.clickFeedback()
                viewModel.setVolume(0.10F, true)
            }
        }

        binding.ivVolumeDown.setOnClickListener {
            if ((UpnpClient.progressValue != Int.MIN_VALUE)
                && (UpnpClient.progressMin != Int.MIN_VALUE)
                && UpnpClient.progressMax > 0
            ) {
                context.clickFeedback()
                viewModel.setVolume(0.10F, false)
            }
        }

        binding.tvDeviceName.setOnClickListener {
            showDevicePicker(viewModel.getConnectionStateLiveData().value)
        }

        // The duration is passed once, as read at show time, and is not updated later.
        binding.clTouchPanel.setDuration(getDuration().toInt())
        binding.clTouchPanel.setGestureListener(this)
        binding.tvMovie.text = "正在播放" + " : " + buildTitle(
            viewModel.getCurrentEpisode().second,
            viewModel.getCurrentEpisode().first
        )
        binding.total.text = CommonUtil.stringForTime(getDuration())
        binding.current.text = CommonUtil.stringForTime(viewModel.position())
        binding.progress.progress = positionToPercent(viewModel.position()).toInt()

        // Three cases. With no devices yet, it starts a search and its delayed release, leaving
        // devicesObserver to pick a device later. With an existing selection, it only displays the
        // name. Otherwise it restores the saved device or, if that is absent, requests the picker.
        val devices = viewModel.getDevicesLiveData().value
        if (devices.isNullOrEmpty()) {
            Log.i("UpnpPanelDialog", "empty devices, begin to start and search.")
            binding.tvDeviceName.text = "搜索中..."
            viewModel.start()
            viewModel.releaseAfterDelay()
        } else if (viewModel.getSelectedDevice().value != null) {
            Log.i(
                "UpnpPanelDialog",
                "selected device exists and continue to play : ${viewModel.getSelectedDevice().value}."
            )
            binding.tvDeviceName.text = viewModel.getSelectedDevice().value!!.friendlyName
        } else {
            val device = restoreLastDevice(devices)
            if (device == null) {
                showDevicePicker(null)
            }
            Log.i("UpnpPanelDialog", "select last playing device and play : $device.")
        }
        // The container is stretched to full height and the sheet is forced to expanded, so the
        // panel opens fully rather than at the peek height.
        findViewById<FrameLayout>(R.id.design_bottom_sheet)?.apply {
            val layoutParams = layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.layoutParams = layoutParams
        }
        bottomSheetBehavior.value.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onSlideStart() {}
    override fun onSlideEnd() {
    }

    override fun onSlideCancel() {}
    /**
     * Previews the new volume on the bar without sending it. With progressMax 100, a captured
     * volume of 40 and percent 0.2, the bar shows 40 - 100 * 0.2 = 20. oldVolume is captured only
     * on the first callback of a gesture, so every preview is relative to the starting volume.
     */
    override fun onVolumeSlide(percent: Float) {
        if ((UpnpClient.progressValue != Int.MIN_VALUE)
            && (UpnpClient.progressMin != Int.MIN_VALUE)
            && UpnpClient.progressMax > 0
        ) {
            if (!isVolAdjust) {
                oldVolume = UpnpClient.progressValue
            }
            binding.llVolume.visibility = View.VISIBLE
            binding.volumeProgressbar.max = UpnpClient.progressMax
            binding.volumeProgressbar.progress =
                (oldVolume + -(UpnpClient.progressMax * percent)).toInt()
            isVolAdjust = true
            oldVolumePercent = percent
        }
    }
    /**
     * Follows the same preview path as onVolumeSlide, updating the volume bar and the volume
     * gesture state.
     */
    override fun onBrightnessSlide(percent: Float) {
        if ((UpnpClient.progressValue != Int.MIN_VALUE)
            && (UpnpClient.progressMin != Int.MIN_VALUE)
            && UpnpClient.progressMax > 0
        ) {
            if (!isVolAdjust) {
                oldVolume = UpnpClient.progressValue
            }
            binding.llVolume.visibility = View.VISIBLE
            binding.volumeProgressbar.max = UpnpClient.progressMax
            binding.volumeProgressbar.progress =
                (oldVolume + -(UpnpClient.progressMax * percent)).toInt()
            isVolAdjust = true
            oldVolumePercent = percent
        }
    }
    /**
     * Works only while playback is active. The start position is captured once per gesture and
     * delta is added to it: a start of 60000 ms plus a delta of 15000 gives 75000 ms in the label
     * and bar. Nothing is sent until commitGesture.
     */
    override fun onSlideSeek(delta: Int) {
        val isActive = PlaybackStates.isActive(viewModel.getConnectionStateLiveData().value, false)
        if (isActive) {
            isSeeking = true
            if (oldSeekPosition == 0L) oldSeekPosition = viewModel.getPlayPositionLiveData().value ?: 0L

            newSeekPosition = (oldSeekPosition + delta)
            binding.current.text = CommonUtil.stringForTime(newSeekPosition)

            val position = newSeekPosition
            val percent = positionToPercent(position)
            binding.progress.progress = percent.toInt()
        }
    }

    /**
     * Sends whichever gesture is pending, with seek taking priority, then resets its state so the
     * next gesture captures a fresh start. Returns false when there is nothing to commit. A
     * negative volume percent becomes setVolume(abs, true), which is up, matching the preview that
     * raised the bar.
     */
    override fun commitGesture(): Boolean {
        if (isSeeking) {
            viewModel.seekTo(newSeekPosition)

            isSeeking = false
            oldSeekPosition = 0
        } else if (isVolAdjust) {
            binding.llVolume.visibility = View.GONE
            viewModel.setVolume(abs(oldVolumePercent), oldVolumePercent < 0)
            isVolAdjust = false
            oldVolumePercent = 0F
            oldVolume = 0
        } else return false
        return true
    }

    /**
     * Prefers the buffered position over the reported duration and falls back to 0 when neither is
     * positive; callers treat 0 as unknown.
     */
    fun getDuration(): Long = when {
        viewModel.getBufferedPosition() > 0 -> viewModel.getBufferedPosition()
        viewModel.getDuration() > 0 -> viewModel.getDuration()
        else -> 0
    }

    /**
     * Gives an integer percentage of getDuration, so 50000 ms of 200000 ms gives 25. Returns 0
     * when the duration is unknown, which avoids dividing by zero.
     */
    fun positionToPercent(position: Long): Long {
        return if (getDuration() > 0) {
            (position * 100) / getDuration()
        } else {
            0
        }
    }
}

/*
 * Keeps the comment detail host fragment's status bar, video margin, masks, playback and back
 * handling in step with its bottom sheet. onSlide maps the offset onto these, where -1 is hidden,
 * 0 collapsed and 1 expanded. onStateChanged pins the values at each rest state and pauses or
 * resumes the player. pendingHeight holds the status bar colour captured on the first slide.
 * Int.MAX_VALUE means nothing has been captured yet, and the field is reset to it when the sheet
 * hides.
 */
package com.selrevik.video.fragment.home

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.core.graphics.ColorUtils
import com.selrevik.framework.util.ImmersiveUtils
import com.selrevik.video.fragment.home.CommentDetailNavHostFragment.Companion.handleSheetSlide
import com.selrevik.video.fragment.home.CommentDetailNavHostFragment.Companion.navigateUpToDetail
import com.selrevik.video.fragment.home.CommentDetailNavHostFragment.Companion.resumePlaybackIfNeeded
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.olcs.R
import com.selrevik.video.viewmodel.home.HomeState
import com.tencent.mars.xlog.Log
import kotlin.ranges.coerceAtLeast

class CommentDetailSheetCallback(
    private val fragment: CommentDetailNavHostFragment
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        Log.d(
            "CommentDetailNavHostFragment",
            "slideOffset : $slideOffset, ${fragment.pendingHeight}"
        )
        // The colour is captured before any blending, so the non-replying branch can fade back to
        // the original colour.
        if (fragment.pendingHeight == Int.MAX_VALUE) {
            fragment.pendingHeight = fragment.requireActivity().window.statusBarColor
        }
        if (fragment.commentViewModel.isReplying) {
            // The ratio runs from 0 at offset 1 (all white) to 1 at offset -1 (transparent);
            // offset 0 gives 0.5, an even mix.
            fragment.requireActivity().window.statusBarColor =
                ColorUtils.blendARGB(
                    fragment.resources.getColor(com.selrevik.video.olcs.R.color.white),
                    fragment.resources.getColor(com.selrevik.video.olcs.R.color.transparent),
                    1 - (slideOffset + 1) / 2
                )

        } else {
            // Below the collapsed state the status bar is left as it is.
            if (!(slideOffset < 0)) {
                // Offset 1 gives white and offset 0 gives the captured colour; offset 0.5 mixes
                // them evenly.
                fragment.requireActivity().window.statusBarColor =
                    ColorUtils.blendARGB(
                        fragment.resources.getColor(com.selrevik.video.olcs.R.color.white),
                        fragment.pendingHeight,
                        1 - slideOffset
                    )
            }
        }
        fragment.slideOffset = slideOffset
        val videoHeight = fragment.videoHeight
        // Above the collapsed state, the video's bottom margin shrinks as the sheet rises. With
        // videoHeight 600 and offset 0.25 the margin is 450, clamped to 0..videoHeight.
        if (slideOffset > 0) {
            // For example, offset 0.5 with containerHeight 1200 passes 600.
            fragment.handleSheetSlide((slideOffset * fragment.containerHeight.value).toInt())
            fragment.updateBottomMargin(((1 - slideOffset) * videoHeight).toInt().coerceAtMost(videoHeight).coerceAtLeast(0))
            fragment.videoMaskView.value.alpha = slideOffset

        } else {
            // Between hidden and collapsed the margin stays full while the popup mask fades in:
            // offset -1 gives alpha 0 and offset 0 gives alpha 1.
            fragment.updateBottomMargin(videoHeight)
            fragment.popupMask.value.alpha = (slideOffset + 1)
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // When expanded, the activity's back handling is turned off and this fragment's callback
        // takes over.
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            (fragment.requireActivity() as? MainActivity)?.run {
                setBackPressEnabled(false)
                val logic = this.playerLogicView
                // 5: the player is paused
                if (logic.videoPlayer.isInPlayingState && logic.videoPlayer.currentState != 5) {
                    logic.onRequestPause()
                    // This records that the sheet paused the player, so that
                    // resumePlaybackIfNeeded can act on it later.
                    fragment.pendingPlayback = true
                }
            }
            fragment.backPressedCallback.isEnabled = true
            fragment.commentViewModel.detailStateLive.value = newState
            fragment.commentViewModel.setDetailState(newState)
            // The stored offset is pinned to the exact rest value, whatever the last slide
            // reported.
            fragment.slideOffset = 1F
            fragment.handleSheetSlide(fragment.containerHeight.value)
        } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            (fragment.requireActivity() as? MainActivity)?.run {
                setBackPressEnabled(false)
                fragment.resumePlaybackIfNeeded(this)
            }
            fragment.videoMaskView.value.alpha = 0f
            fragment.backPressedCallback.isEnabled = true
            fragment.commentViewModel.detailStateLive.value = newState
            fragment.commentViewModel.setDetailState(newState)
            fragment.slideOffset = -0F
            fragment.handleSheetSlide(0)
        } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            // When hidden, the layout is restored and navigation goes back up before the activity
            // takes back presses again.
            fragment.updateBottomMargin(fragment.videoHeight)
            fragment.navigateUpToDetail()
            (fragment.requireActivity() as? MainActivity)?.run {
                setBackPressEnabled(true)
                fragment.resumePlaybackIfNeeded(this)
                // In portrait the status bar returns to black and immersive mode is reapplied.
                if (fragment.homeViewModel.getState() == HomeState.Portrait) {
                    window.statusBarColor = this.resources.getColor(R.color.black)
                    ImmersiveUtils.setImmersive(fragment.requireActivity())
                }
            }
            fragment.backPressedCallback.isEnabled = false
            fragment.videoMaskView.value.alpha = 0f
            fragment.commentViewModel.detailStateLive.value = newState
            fragment.commentViewModel.setDetailState(newState)
            // Resetting this makes the next slide capture the status bar colour afresh.
            fragment.pendingHeight = Int.MAX_VALUE
            fragment.slideOffset = -1F
        } else {
            (fragment.requireActivity() as? MainActivity)?.run {
                // Dragging, settling and other states keep back presses with this fragment.
                setBackPressEnabled(false)
            }
            fragment.backPressedCallback.isEnabled = true
        }
    }
}

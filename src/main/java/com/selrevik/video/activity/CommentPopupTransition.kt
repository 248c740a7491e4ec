/*
 * Maps a comment bottom-sheet state to a player layout change, but only while a reply is in
 * progress. The home view model's state picks the MotionLayout transition. In Unset, a hidden
 * sheet restores the player; any other sheet state animates to the full popup-comment layout when
 * expanded and to the popup start otherwise. In Minibar, a hidden sheet collapses the player;
 * other states move to the minibar-with-comment layout when expanded and back to plain minibar
 * otherwise. Any other home state is ignored.
 */
package com.selrevik.video.activity

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selrevik.video.olcs.R
import com.selrevik.video.viewmodel.home.HomeState

class CommentPopupTransition(private val activity: MainActivity) {
    suspend operator fun invoke(it: Int) {
        if (!activity.commentViewModel.isReplying) return
        when (activity.homeViewModel.getState()) {
            HomeState.Unset -> {
                if (it == BottomSheetBehavior.STATE_HIDDEN) {
                    activity.restorePlayer(0)
                } else {
                    val expanded = it == BottomSheetBehavior.STATE_EXPANDED
                    // The home state is read again after the branch was chosen, so if it changed
                    // in between, no transition is started.
                    if (activity.homeViewModel.getState() == HomeState.Unset) {
                        activity.binding.motionLayout.setTransition(R.id.normal_to_pop_comment)
                        val stateId =
                            if (expanded) R.id.normal_and_pop_comment else R.id.popup_start
                        activity.binding.motionLayout.transitionToState(stateId)
                    }
                }
            }

            HomeState.Minibar -> {
                if (it == BottomSheetBehavior.STATE_HIDDEN) {
                    activity.collapsePlayer(0, true)
                } else {
                    val expanded = it == BottomSheetBehavior.STATE_EXPANDED
                    // Same re-check as in Unset: if the state is no longer Minibar, the layout
                    // stays as it is.
                    if (activity.homeViewModel.getState() == HomeState.Minibar) {
                        activity.binding.motionLayout.setTransition(R.id.min_to_pop_comment)
                        val stateId =
                            if (expanded) R.id.min_and_pop_comment else R.id.min
                        activity.binding.motionLayout.transitionToState(stateId)
                    }
                }
            }

            else -> {
            }
        }
    }
}

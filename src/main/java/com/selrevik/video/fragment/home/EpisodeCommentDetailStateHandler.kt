/*
 * Reacts to state changes of the comment detail bottom sheet. Expanded gives the title bar a
 * rectangular background, while collapsed and hidden restore the rounded sheet background. Hiding
 * also clears input focus, nulls detailReference in the view model and resets the emoji and
 * keyboard flags. Null and any other state change nothing.
 */
package com.selrevik.video.fragment.home

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selrevik.video.olcs.R

internal class EpisodeCommentDetailStateHandler(
    private val detail: EpisodeCommentDetail,
) : Function1<Int?, Unit> {

    override fun invoke(state: Int?) {
        when (state) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                detail.binding.titleContainer.setBackgroundDrawable(
                    detail.resources.getDrawable(R.drawable.bg_comment_detail_title_rect)
                )
            }

            BottomSheetBehavior.STATE_HIDDEN -> {
                detail.binding.emojiInput.clearFocus()
                detail.viewModel.detailReference.setValue(null)
                // Both flags are reset together, so the next opening records neither an emoji
                // panel as shown nor a pending keyboard request.
                detail.emojiShowing = false
                detail.keyboardPending = false
                detail.binding.titleContainer.setBackgroundDrawable(
                    detail.resources.getDrawable(R.drawable.sheet_rounded_dialog)
                )
            }

            BottomSheetBehavior.STATE_COLLAPSED -> {
                detail.binding.titleContainer.setBackgroundDrawable(
                    detail.resources.getDrawable(R.drawable.sheet_rounded_dialog)
                )
            }
        }
    }
}

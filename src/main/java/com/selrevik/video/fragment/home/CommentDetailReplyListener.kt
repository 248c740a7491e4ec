/*
 * Handles a reply tap on the comment detail screen. It closes the emoji popup, focuses the text
 * input, opens the soft keyboard on it, and then stores the tapped comment in the view model's
 * detailReference.
 */
package com.selrevik.video.fragment.home

import app.callback.ValueCallback2
import com.selrevik.framework.util.KeyboardUtils
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.databinding.FragmentCommentDetailBinding
import com.selrevik.video.viewmodel.CommentViewModel

class CommentDetailReplyListener(val detail: EpisodeCommentDetail) :
    ValueCallback2<EpComment> {

  override fun accept(view: Any?) {
    // If anything other than an EpComment is passed, this cast throws.
    val comment = view as EpComment
    detail.getEmojiPopup().dismiss()
    (detail.binding as FragmentCommentDetailBinding).emojiInput.requestFocus()
    KeyboardUtils.showSoftInput(
        detail.requireActivity(),
        (detail.binding as FragmentCommentDetailBinding).emojiInput
    )

    (detail.viewModel as CommentViewModel).detailReference.value = comment
  }
}

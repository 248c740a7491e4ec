package com.selrevik.video.fragment.home

import app.callback.ValueCallback2
import com.selrevik.framework.util.KeyboardUtils
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.databinding.FragmentCommentDetailBinding
import com.selrevik.video.viewmodel.CommentViewModel
import popup.EmojiPopupHelper

class CommentDetailReplyListener(val detail: EpisodeCommentDetail) :
    ValueCallback2<EpComment> {

  override fun accept(comment: EpComment) {
    val emojiPopup = detail.emojiPopup
    // Closes the emoji popup and focuses the input before showing the keyboard; the chosen comment
    // then becomes the reply target in detailReference.
    EmojiPopupHelper.dismiss(emojiPopup)
    (detail.binding as FragmentCommentDetailBinding).commentInput.requestFocus()
    KeyboardUtils.showSoftInput(
        detail.requireActivity(),
        (detail.binding as FragmentCommentDetailBinding).commentInput
    )

    (detail.viewModel as CommentViewModel).detailReference.value = comment
  }
}

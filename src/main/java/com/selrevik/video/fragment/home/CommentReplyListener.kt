/*
 * Handles a reply tap in the episode comment dialogue. It focuses the text input, opens the soft
 * keyboard on it, and stores the tapped comment in the view model's dialogueReference.
 */
package com.selrevik.video.fragment.home

import app.callback.ValueCallback2
import com.selrevik.framework.util.KeyboardUtils
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.databinding.FragmentCommentDetailBinding
import com.selrevik.video.viewmodel.CommentViewModel

class CommentReplyListener(val dialogue: EpisodeCommentDialogue) : ValueCallback2<EpComment> {

    override fun accept(view: Any?) {
        // If anything other than an EpComment is passed, this cast throws.
        val comment = view as EpComment
        dialogue.binding.emojiInput.requestFocus()
        KeyboardUtils.showSoftInput(
            dialogue.requireActivity(),
            (dialogue.binding as FragmentCommentDetailBinding).emojiInput
        )

        (dialogue.viewModel as CommentViewModel).dialogueReference.value = comment
    }
}

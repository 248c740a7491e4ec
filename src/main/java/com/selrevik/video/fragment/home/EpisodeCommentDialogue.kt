/*
 * Shows and drives the reply thread of one comment. The list pages through the activity-scoped
 * CommentViewModel's dialogueComments, and handleDialogueFlow takes each new reply target,
 * retitles the page and reloads. onViewCreated wires item, like and option clicks, the emoji popup
 * and the input. Then, while the view is at least STARTED, it scrolls after a sent reply and hands
 * each detail state to EpisodeCommentDialogueStateHandler, with collectLatest dropping any
 * unfinished handling when a newer state arrives.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.framework.util.concurrent.lifecycleAwareLazy
import com.maxkeppeler.sheets.option.OptionSheet
import com.selrevik.video.FSRefreshListSimpleFragment
import com.selrevik.video.activity.DispatchingClickListener
import com.selrevik.video.activity.detail.DialogClickListener
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.databinding.FragmentCommentDetailBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.util.EmojiPageTransformer
import com.selrevik.video.view.adapter.EpCommentDetailAdapter
import com.selrevik.video.viewmodel.CommentViewModel
import com.vanniktech.emoji.EmojiPopup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * The reply thread of one comment (the comment_dialogue page of the comment popup): the
 * dialogue list of the shared CommentViewModel with an input that replies in the thread.
 */
class EpisodeCommentDialogue :
    FSRefreshListSimpleFragment<EpComment, RecyclerView.ViewHolder, EpCommentDetailAdapter, FragmentCommentDetailBinding, CommentViewModel>(
        R.layout.fragment_comment_detail,
        FragmentCommentDetailBinding::bind,
        { f, _, _, _ -> f.activityViewModels() }
    ) {

    // Public reads of the base class's viewModel and binding, for the listener classes this
    // fragment is handed to.
    val commentViewModel: CommentViewModel get() = viewModel
    val commentBinding: FragmentCommentDetailBinding get() = binding

    /** Set once a reply in this thread was sent; the list then scrolls to it. */
    val commentSent = MutableStateFlow(false)
    // emojiShowing is true between the soft keyboard's open and close callbacks; keyboardPending
    // is true while the emoji popup is shown.
    var emojiShowing = false
    var keyboardPending = false

    // Built on the first read of emojiPopup from the current binding, so it can only be read once
    // the view exists.
    private val emojiPopupLazy = lifecycleAwareLazy(this) {
        EmojiPopup.Builder.fromRootView(binding.root)
            .setOnEmojiPopupShownListener { keyboardPending = true }
            .setOnEmojiPopupDismissListener { keyboardPending = false }
            .setOnSoftKeyboardOpenListener { emojiShowing = true }
            .setOnSoftKeyboardCloseListener { emojiShowing = false }
            .setKeyboardAnimationStyle(R.style.emoji_fade_animation_style)
            .setPageTransformer(EmojiPageTransformer())
            .build(binding.emojiInput)
    }

    val emojiPopup: EmojiPopup get() = emojiPopupLazy.value

    // Both conditions must hold: the open detail page is comment_dialogue and the detail state is
    // anything but 5. For example, comment_dialogue with state 5 gives false.
    fun isCommentDialogueActive(): Boolean =
        viewModel.detailId.value == R.id.comment_dialogue && viewModel.detailStateLive.value != 5

    override fun createAdapter(): EpCommentDetailAdapter = EpCommentDetailAdapter()

    override fun createPagingData(): Flow<PagingData<EpComment>> = viewModel.dialogueComments

    /** A new dialogue target: show it in the title and reload the thread. */
    fun handleDialogueFlow(target: EpComment?) {
        binding.setComment(target)
        // Cleared before the reload so that a true left over from the previous thread does not
        // scroll the new one when it is collected.
        commentSent.value = false
        startRefreshing()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pagingAdapter.setOnItemClick(CommentReplyListener(this))
        // The dots of one's own reply open its delete/edit sheet.
        pagingAdapter.replyActionListener = { OptionSheet().show(requireActivity(), null, CommentOptionsSheet(this, it, Ref.BooleanRef())); true }
        pagingAdapter.commentClickListener = CommentLikeClick(this)
        binding.emojiInput.addTextChangedListener(EpisodeCommentTextWatcher(this))
        binding.toggleEmoji.setOnClickListener { emojiPopup.toggle() }
        binding.inputSend.setOnClickListener(DispatchingClickListener(this, 2))
        binding.back.setOnClickListener(DialogClickListener(this, 1))
        viewLifecycleOwner.lifecycleScope.launch { observeWithViewLifecycle(Lifecycle.State.STARTED, this@EpisodeCommentDialogue) }
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors start each time the view reaches STARTED and are cancelled when it
            // stops; the first is launched separately because collectLatest suspends for as long
            // as its flow runs.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A sent reply is appended at the end of the thread: bring it into view.
                launch { commentSent.collect { if (it) binding.recyclerView.smoothScrollToPosition(pagingAdapter.itemCount) } }
                viewModel.detailStateFlow.collectLatest(EpisodeCommentDialogueStateHandler(this@EpisodeCommentDialogue))
            }
        }
    }
}

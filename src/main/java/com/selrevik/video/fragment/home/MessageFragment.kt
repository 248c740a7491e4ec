/*
 * Shows the user's messages as a paged list and lets them reply to comment messages through an
 * inline text box with an emoji popup. MessageViewModel.messageFlow feeds MessageAdapter, whose
 * callbacks act on each tap by message type: they navigate, open a video, or set a target on the
 * activity-scoped CommentViewModel. A reply starts when onCommentClickListener stores replyMessage
 * and opens the keyboard. Sending writes the encoded text into CommentViewModel, and
 * detailReplyResult later reports success or failure. The tab-list entry, keyboard_mask layout
 * listener, text watcher and recycler touch listener set up in onViewCreated are undone in
 * onBindingDestroy, and adapter callbacks are cleared in onAdapterDestroy.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.PagingData
import com.selrevik.framework.util.KeyboardUtils
import com.selrevik.framework.util.StringUtils
import com.selrevik.framework.util.ViewUtils
import com.selrevik.framework.util.concurrent.LifecycleAwareLazy
import com.selrevik.framework.util.concurrent.lifecycleAwareLazy
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import app.callback.ValueCallback2
import com.selrevik.video.BrowserUtils
import com.selrevik.video.GlobalUserNavDirections
import com.selrevik.video.MedalActionDirections
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.detail.ActionClickListener
import com.selrevik.video.bean.parcel.CommentMessage
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.Message
import com.selrevik.video.bean.parcel.MessageType
import com.selrevik.video.bean.parcel.WishMessage
import com.selrevik.video.databinding.FragmentMessageBinding
import com.selrevik.video.fragment.HomeStatisticsListFragment
import com.selrevik.video.olcs.R
import com.selrevik.video.statistics.Page
import com.selrevik.video.statistics.PageName
import com.selrevik.video.util.EmojiPageTransformer
import com.selrevik.video.util.HtmlTextUtil
import com.selrevik.video.util.ToastUtils
import com.selrevik.video.util.pref.SessionPref
import com.selrevik.video.util.vm
import com.selrevik.video.view.adapter.BasePagingAdapter
import com.selrevik.video.view.adapter.MessageAdapter
import com.selrevik.video.viewmodel.CommentViewModel
import com.selrevik.video.viewmodel.MessageViewModel
import com.tencent.mars.xlog.Log
import com.vanniktech.emoji.EmojiPopup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class MessageFragment : HomeStatisticsListFragment<Message, RecyclerView.ViewHolder, MessageAdapter, FragmentMessageBinding, MessageViewModel>(
    R.layout.fragment_message, FragmentMessageBinding::bind, ::vm
) {

    /**
     * Scoped to the activity, so the reply target, reference and result are shared with any other
     * fragment of the same activity using CommentViewModel.
     */
    private val commentViewModel by activityViewModels<CommentViewModel>()

    /**
     * Built by initEmojiPopup on the first read of emojiPopup, which needs binding, so it must not
     * be read before the view exists.
     */
    private val emojiPopupLazy: LifecycleAwareLazy<EmojiPopup> =
        lifecycleAwareLazy(this, null, ::initEmojiPopup)

    /** 要回复以及希望发送过程中此信息不变 */
    var replyMessage: CommentMessage? = null

    override fun getStatisticsParams(): HashMap<String, String> =
        hashMapOf("page" to "USER_MESSAGE")

    val emojiPopup: EmojiPopup
        get() = emojiPopupLazy.value

    private val keyboardLayoutListener = MessageFragmentLayoutListener(this)

    private val touchListener = MessageFragmentTouchListener(this)

    /**
     * Relayouts the activity's popup_content rather than hiding anything; it is posted by
     * showInputDelayed and removed in onBindingDestroy so it cannot run after the binding is gone.
     */
    private val hideInputRunnable = Runnable {
        lifecycleScope.launch {
            requestPopupLayout()
        }
    }
    var keyboardVisible = false
    /**
     * Kept in step by the popup's shown and dismissed listeners in initEmojiPopup, and read by
     * activityClickListener and showInputDelayed.
     */
    var emojiPopupShown = false
    var keyboardHeight = 0

    /**
     * Stored so onBindingDestroy can remove the same watcher instance that onViewCreated added.
     */
    var textWatcher: MessageSendButtonWatcher? = null

    /**
     * Added to MainActivity.tabList; it closes the keyboard if open and dismisses the emoji popup
     * only while this fragment is resumed and the popup is shown.
     */
    private val activityClickListener = View.OnClickListener {
        if (keyboardVisible) {
            KeyboardUtils.hideSoftInput(requireActivity())
        }
        if (isResumed && emojiPopupShown) {
            emojiPopup.dismiss()
        }
    }

    /**
     * Anchors the popup to the fragment root and types into emojiInput; only the shown and
     * dismissed callbacks change state, the rest log or do nothing.
     */
    private fun initEmojiPopup(): EmojiPopup {
        return EmojiPopup.Builder.fromRootView(binding.root)
            .setOnEmojiBackspaceClickListener {
                Log.d(logTag, "Clicked on Backspace")
            }
            .setOnEmojiClickListener { _, _ ->
                Log.d(logTag, "Clicked on emoji")
            }
            .setOnEmojiPopupShownListener {
                emojiPopupShown = true
            }
            .setOnEmojiPopupDismissListener {
                emojiPopupShown = false
            }
            .setOnSoftKeyboardOpenListener {
            }
            .setOnSoftKeyboardCloseListener {
            }
            .setKeyboardAnimationStyle(R.style.emoji_fade_animation_style)
            .setPageTransformer(EmojiPageTransformer())
            .build(binding.emojiInput)
    }

    /**
     * Posts the popup relayout 100 ms later and, when neither the keyboard nor the emoji popup is
     * open, hides the input container.
     */
    fun showInputDelayed() {
        lifecycleScope.launchWhenCreated {
            val binding = binding
            binding.inputContainer.postDelayed(hideInputRunnable, 100L)

            if (!keyboardVisible && !emojiPopupShown) {
                val inputContainer = binding.inputContainer
                ViewUtils.setVisible(inputContainer, false, true)
            }
        }
    }

    /**
     * Undoes the registrations made in onViewCreated so the activity and its keyboard_mask view
     * hold no references to this fragment's views after the binding is destroyed.
     */
    override fun onBindingDestroy(binding: FragmentMessageBinding) {
        super.onBindingDestroy(binding)
        binding.inputContainer.removeCallbacks(hideInputRunnable)
        (requireActivity() as? MainActivity)?.tabList?.remove(activityClickListener)

        requireActivity().findViewById<View>(R.id.keyboard_mask)?.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardLayoutListener)

        binding.emojiInput.removeTextChangedListener(textWatcher)
        binding.emojiInput.onFocusChangeListener = null

        binding.recyclerView.setOnTouchListener(null)
    }

    override fun createPagingData(): Flow<PagingData<Message>> =
        viewModel.messageFlow

    override fun createAdapter(): MessageAdapter {
        return MessageAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toggleEmoji.setOnClickListener(this::onEmojiButtonClick)
        // Adapter callbacks; each lambda returns true to report the event as handled.
        pagingAdapter.run {
            onItemClickListener = object : ValueCallback2<Message> {
                override fun accept(view: Any?) {
                    val data = view as Message
                    when (data.msgType) {
                        // The cast and !! require a COMMENT message to carry a CommentMessage with
                        // a non-null comment; the reply target is the thread root (rootId), while
                        // COMMENT_LIKE below targets the comment's own id.
                        MessageType.COMMENT.type -> {
                            val comment = (data.message as CommentMessage).comment!!
                            commentViewModel.setReplyTarget(EpComment(comment.rootId), true)
                        }
                        MessageType.MEDAL.type -> {
                            findNavController().navigate(MedalActionDirections(SessionPref.getUserId()))
                        }
                        MessageType.COMMENT_LIKE.type -> {
                            val comment = (data.message as CommentMessage).comment!!
                            commentViewModel.setReplyTarget(EpComment(comment.id), true)
                        }
                        MessageType.FOLLOW.type -> {
                            val user = data.user
                            if (user != null) {
                                findNavController().navigate(GlobalUserNavDirections(user.userId))
                            }
                        }
                        // Opens the video only when the activity is a MainActivity and the wish
                        // carries a showIdCode; otherwise the tap does nothing.
                        MessageType.WISH.type -> {
                            val wishMessage = data.message as WishMessage
                            val mainActivity = requireActivity() as? MainActivity
                            if (mainActivity != null) {
                                val showIdCode = wishMessage.showIdCode
                                if (showIdCode != null) {
                                    commentViewModel.setDetailState(5)
                                    mainActivity.openVideo(showIdCode, null, Page(PageName.MESSAGE_WISH))
                                }
                            }
                        }
                    }
                }
            }
            onMessageClickListener = MessageClickHandler
            onUserClickListener = {
                (requireActivity() as? MainActivity)?.navigateToTab(it.userId)
                true
            }
            onUrlClickListener = {
                BrowserUtils.openUrl(requireContext(), it)
                true
            }
            // The returned value is read right after launch returns, so only what the launched
            // block sets before then reaches the adapter.
            onMessageLongClickListener = {
                // the launched task may clear this flag later
                val consumed = Ref.BooleanRef()
                consumed.element = true
                lifecycleScope.launch(block = SendCommentLikeCoroutine(it, this@MessageFragment, consumed))
                consumed.element
            }
            // Opens the reply box for this message; the text is cleared only when switching to a
            // different message, so a draft for the same message is kept.
            onCommentClickListener = {
                ViewUtils.setVisible(binding.inputContainer, true, true)
                binding.emojiInput.hint = "回复 @${it.comment?.user?.nick}"
                if (replyMessage != it) {
                    binding.emojiInput.setText("")
                }
                replyMessage = it
                emojiPopup.dismiss()
                binding.emojiInput.requestFocus()
                KeyboardUtils.showSoftInput(requireActivity(), binding.emojiInput)
                true
            }
        }

        val edittext = binding.emojiInput
        val textWatcher = MessageSendButtonWatcher(this)
        edittext.addTextChangedListener(textWatcher)
        this.textWatcher = textWatcher
        // setOnClickListener keeps a single listener, so the ActionClickListener set next is the
        // one that stays; the companion's sendComment leads back into sendComment.
        binding.inputSend.setOnClickListener(::sendComment)
        binding.inputSend.setOnClickListener(ActionClickListener(this, 5))

        (requireActivity() as? MainActivity)?.tabList?.add(activityClickListener)

        binding.recyclerView.setOnTouchListener(touchListener)

        requireActivity().findViewById<View>(R.id.keyboard_mask)
            ?.viewTreeObserver
            ?.addOnGlobalLayoutListener(keyboardLayoutListener)

        // Runs with the view lifecycle, and collectLatest drops work for an older result when a
        // newer one arrives; results that arrive while the fragment is not resumed are ignored.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            commentViewModel.detailReplyResult.collectLatest {
                if (!isResumed) return@collectLatest
                // On success the draft and replyMessage are cleared, so the next reply needs a new
                // comment click.
                if (it.second.isSucceed()) {
                    binding.emojiInput.setText("")
                    replyMessage = null
                    ToastUtils.showSuccessToastRes(R.string.success_to_send_comment)
                } else {
                    // On failure the server message is shown if non-empty, otherwise the fallback
                    // string, and the input is reopened with focus and keyboard; the text and
                    // replyMessage are kept so the user can send again.
                    val msg = if (StringUtils.isNotEmpty(it.second.msg)) it.second.msg else getString(R.string.failed_to_send_comment)
                    ToastUtils.showFailureToast(msg, false)

                    val inputContainer = binding.inputContainer
                    ViewUtils.setVisible(inputContainer, true, true)
                    emojiPopup.dismiss()
                    binding.emojiInput.requestFocus()
                    KeyboardUtils.showSoftInput(requireActivity(), binding.emojiInput)
                }
            }
        }

        binding.emojiInput.setOnTouchListener(MessageFragmentTouchListener(this))
    }

    private fun onEmojiButtonClick(view: View) {
        emojiPopup.toggle()
    }

    /**
     * Requires a login, non-blank trimmed text and a stored replyMessage; if any is missing,
     * nothing is sent and the input keeps its state.
     */
    private fun sendComment(view: View) {
        if (!SessionPref.isLoggedIn()) {
            (requireActivity() as? MainActivity)?.ensureLoggedIn()
        } else {
            val content = binding.emojiInput.text.toString().trim().takeIf { it.isNotEmpty() }
            if (content != null) {
                val message = replyMessage
                if (message != null) {
                    // Text is HTML-escaped before sending; for example "  a<b " trims to "a<b" and
                    // is encoded to "a&lt;b".
                    val html = TextUtils.htmlEncode(content)
                    val comment = EpComment()
                    comment.message = html
                    // The replied-to comment becomes detailReference and the new EpComment holding
                    // only the message text becomes detailReplyTarget; the outcome arrives through
                    // detailReplyResult.
                    commentViewModel.detailReference.value = message.comment
                    commentViewModel.detailReplyTarget.setValue(comment)
                    emojiPopup.dismiss()
                    KeyboardUtils.hideSoftInput(requireActivity())
                    binding.emojiInput.clearFocus()
                }
            }
        }
    }

    /**
     * Does nothing if the activity is gone or has no popup_content; otherwise it asks
     * popup_content's parent, which must be a ViewGroup, and its first child, if any, to lay out
     * again.
     */
    private fun requestPopupLayout() {
        val popupContent = activity?.findViewById<ViewGroup>(R.id.popup_content)
        if (popupContent != null) {
            val child = popupContent.getChildAt(0)
            (popupContent.parent as ViewGroup).requestLayout()
            child?.requestLayout() ?: Log.d(logTag, "not child in popup content")
        }
    }

    /**
     * Drops the fragment-capturing lambdas so a retained adapter does not keep this fragment
     * alive.
     */
    override fun onAdapterDestroy(adapter: MessageAdapter) {
        super.onAdapterDestroy(adapter)
        adapter.run {
            onItemClickListener = null
            onUserClickListener = null
            onUrlClickListener = null
            onMessageLongClickListener = null
            onCommentClickListener = null
        }
    }

    companion object {
        const val ZERO = 0

        /** The send button's action (ActionClickListener kind 5). */
        fun sendComment(fragment: MessageFragment) = fragment.sendComment(fragment.binding.inputSend)
    }

}

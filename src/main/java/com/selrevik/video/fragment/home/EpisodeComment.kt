/*
 * Shows the paged comment list for the episode now playing, with an emoji input bar for posting,
 * replying to and editing comments, and reports page-view statistics while the page is visible.
 * onViewCreated wires adapter callbacks, LiveData observers and flow collectors. Episode changes
 * from PlayerViewModel are pushed into CommentViewModel, whose updatingEpisode flow starts a
 * refresh. The popup listeners write the keyboard and emoji state fields, which the layout
 * listener, click listener and runnable read. Statistics start and stop come from several sources
 * but all go through reportViewStart and statisticsPending, so a stop only follows a start.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingData
import com.maxkeppeler.sheets.option.Option
import com.maxkeppeler.sheets.option.OptionSheet
import com.selrevik.framework.util.DisplayUtils
import com.selrevik.framework.util.KeyboardUtils
import com.selrevik.framework.util.StringUtils
import com.selrevik.video.BrowserUtils
import com.selrevik.video.FSRefreshListSimpleFragment
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.databinding.FragmentCommentBinding
import com.selrevik.video.databinding.ItemEpisodeCommentHeaderBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.statistics.StatisticsProvider
import com.selrevik.video.statistics.startStatistics
import com.selrevik.video.statistics.stopStatistics
import com.selrevik.video.util.EmojiPageTransformer
import com.selrevik.video.util.HtmlTextUtil
import com.selrevik.video.util.ToastUtils
import com.selrevik.video.util.pref.SessionPref
import app.cache.CommonUtils
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.view.adapter.CustomViewHeaderAdapter
import com.selrevik.video.view.adapter.EpCommentAdapter
import com.selrevik.video.viewmodel.CommentViewModel
import com.selrevik.video.viewmodel.PlayerViewModel
import com.selrevik.video.viewmodel.home.HomeState
import com.selrevik.video.viewmodel.home.HomeViewModel
import com.tencent.mars.xlog.Log
import com.vanniktech.emoji.EmojiPopup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * The base class gets the layout, the binding factory and a lambda that resolves CommentViewModel
 * through activityViewModels, so every fragment of the same activity that asks for it gets the
 * same instance.
 */
class EpisodeComment : FSRefreshListSimpleFragment<EpComment, RecyclerView.ViewHolder, EpCommentAdapter, FragmentCommentBinding, CommentViewModel>(R.layout.fragment_comment, FragmentCommentBinding::bind, { f, _, _, _ -> f.activityViewModels() }),
    StatisticsProvider {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    // Also activity-scoped: the episode, page index and series come from the player screen's
    // shared view model.
    private val playerViewModel: PlayerViewModel by activityViewModels()
    private val homeViewModel: HomeViewModel by activityViewModels()
    // One instance per fragment; attached to the recycler view in onViewCreated and detached in
    // onBindingDestroy.
    private val keyboardTouchListener = EpisodeCommentTouchListener(this)
    // Built on first access from binding.root, so it must first be touched while the view binding
    // exists. lazy(null) synchronizes on the lazy instance itself.
    internal val emojiPopup by lazy(null) {
        EmojiPopup.Builder.fromRootView(binding.root)
            .setOnEmojiBackspaceClickListener { }
            .setOnEmojiClickListener { _, _ -> }
            .setOnEmojiPopupShownListener { emojiVisible = true }
            .setOnSoftKeyboardOpenListener { height ->
                keyboardHeight = height
                inputFocused = true
                requestPopupLayout()
            }
            .setOnEmojiPopupDismissListener { emojiVisible = false }
            .setOnSoftKeyboardCloseListener {
                // keyboardHeight is left as it was, so if the emoji popup is still showing, the
                // padding keeps using the last keyboard height.
                inputFocused = false
                requestPopupLayout()
            }
            .setKeyboardAnimationStyle(R.style.emoji_fade_animation_style)
            .setPageTransformer(EmojiPageTransformer())
            .build(binding.emojiInput)
    }
    // Starts statistics on resume, but only through reportViewStart's checks. On pause it stops
    // only when a start is pending, so stopStatistics never runs without a matching start.
    private val savedStateObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            reportViewStart()
        } else if (event == Lifecycle.Event.ON_PAUSE && statisticsPending) {
            stopStatistics()
            statisticsPending = false
        }
    }

    // Kept so onBindingDestroy can remove exactly the watcher added in onViewCreated.
    private var commentWatcher: TextWatcher? = null
    // Set each time the header view holder is bound and cleared in onAdapterDestroy, so it is null
    // until the header is first bound.
    private var headerBinding: ItemEpisodeCommentHeaderBinding? = null
    // True between a startStatistics call and the matching stopStatistics call. Every stop path
    // checks it and resets it.
    var statisticsPending = false

    // Returns an empty map while no episode is set. Otherwise it holds the page name and both id
    // codes of that episode.
    override fun getPageArgs(): HashMap<String, String> {
        val params = hashMapOf<String, String>()
        viewModel.updatingEpisode.getValue()?.let { ep ->
            params["page"] = "COMMENT"
            params["play_id_code"] = ep.playIdCode
            params["show_id_code"] = ep.showIdCode
        }
        return params
    }

    fun isStatsPending(): Boolean {
        return statisticsPending
    }

    // True only when the home state is Portrait and detailStateLive equals 5. A null home state
    // gives false. Almost every input and result handler below returns early when this is false.
    private fun isPortraitFullscreen(): Boolean {
        return homeViewModel.getState()?.let {
            it == HomeState.Portrait && viewModel.detailStateLive.value == 5
        } ?: false
    }

    // Needs both the display condition and a resumed fragment, so the several triggers below
    // cannot start statistics while paused.
    private fun reportViewStart() {
        if (isPortraitFullscreen() && isResumed) {
            statisticsPending = true
            startStatistics()
        }
    }

    // Switches the input hint between a reply prompt naming the referenced comment's author and
    // the default resource string.
    private fun updateHint() {
        if (viewModel.referenceComment.value != null) {
            binding.emojiInput.hint = "回复 @${viewModel.referenceComment.value?.user?.nick}"
        } else {
            binding.emojiInput.hint = getString(R.string.plz_comment_with_respect)
        }
    }

    override fun getFooterNoMoreTextRes(): Int = R.string.footer_comment_no_more

    override fun getEmptyTextResId(): Int? = R.string.empty_comment

    override fun createAdapter(): EpCommentAdapter {
        return EpCommentAdapter()
    }

    override fun createPagingData(): Flow<PagingData<EpComment>> {
        return viewModel.comments
    }

    private var inputFocused = false
    private var emojiVisible = false
    private var keyboardHeight = 0

    // Registered on the keyboard_mask view's tree observer, so it runs on each global layout pass.
    // With a keyboard height of 800px and 4dp equal to 8px, the bottom padding becomes 808.
    private val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (!isPortraitFullscreen()) {
                return
            }
            if (emojiVisible || inputFocused) {
                binding.inputContainer.setPadding(0, DisplayUtils.dpToPxByDensity(4), 0, DisplayUtils.dpToPxByDensity(4) + keyboardHeight)
                requireActivity().findViewById<View>(R.id.keyboard_mask)?.apply {
                    // Example: a screen height of 2400, a status bar of 80 and an input bar of 120
                    // put the mask's bottom at 2200, just above the input bar.
                    bottom = CommonUtils.getScreenHeight() - statusBarHeight - binding.inputContainer.height
                }
                // The helper view is shown only while the keyboard or emoji panel is active and
                // hidden otherwise.
                activity?.findViewById<ViewGroup>(R.id.keyboard_helper)?.visibility = View.VISIBLE
            } else {
                binding.inputContainer.setPadding(0, DisplayUtils.dpToPxByDensity(4), 0, DisplayUtils.dpToPxByDensity(4))
                activity?.findViewById<ViewGroup>(R.id.keyboard_helper)?.visibility = View.GONE
            }
        }
    }

    // Undoes each registration made in onViewCreated on the same instances, so no activity-level
    // listener keeps a reference to a dead binding. requireActivity throws if the fragment is
    // already detached.
    override fun onBindingDestroy(binding: FragmentCommentBinding) {
        super.onBindingDestroy(binding)
        binding.inputContainer.removeCallbacks(hideKeyboardRunnable)

        (requireActivity() as? MainActivity)?.tabList?.remove(keyboardClickListener)
        requireActivity().findViewById<View>(R.id.keyboard_mask)?.apply {
            this.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        }
        binding.emojiInput.removeTextChangedListener(commentWatcher)
        binding.emojiInput.onFocusChangeListener = null
        binding.recyclerView.setOnTouchListener(null)
    }

    // Removed after super so the observer added at the end of onViewCreated does not stay on the
    // view lifecycle.
    override fun onDestroyView() {
        super.onDestroyView()
        viewLifecycleOwner.lifecycle.removeObserver(savedStateObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The keyboard_mask view lives in the activity layout, not in this fragment's binding.
        requireActivity().findViewById<View>(R.id.keyboard_mask)?.apply {
            this.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
        }

        // Clicking a comment enters reply mode. The emoji panel is closed, the input gets focus
        // and the keyboard, and setting referenceComment fires the observer that updates the hint.
        // The cast throws if the item is not an EpComment.
        pagingAdapter.setOnItemClick { comment ->
            emojiPopup.dismiss()
            binding.emojiInput.requestFocus()
            KeyboardUtils.showSoftInput(requireActivity(), binding.emojiInput)
            viewModel.referenceComment.value = comment as EpComment
        }

        // Maps the clicked view to its view holder and reads the item at that position with peek,
        // which does not trigger a page load. Nothing happens if the view is not inside the list.
        pagingAdapter.setOnClickSubComment { comment ->
            binding.recyclerView.findContainingViewHolder(comment)?.let { pagingAdapter.peek(it.bindingAdapterPosition) }?.let { viewModel.setReplyTarget(it, false) }
        }

        pagingAdapter.userClickListener = {
            (requireActivity() as? MainActivity)?.navigateToTab(it.userId)
            true
        }

        pagingAdapter.urlClickListener = {
            BrowserUtils.openUrl(requireContext(), it)
            true
        }

        pagingAdapter.commentClickListener = {
            viewModel.setReplyTarget(it, false)
            true
        }

        // Returns true only when the user is logged in and the comment is not their own. The
        // toggle runs in the fragment's lifecycleScope, not the view's, so it outlives the view.
        // The hard cast throws outside MainActivity.
        pagingAdapter.replyActionListener = { comment ->
            var loginPassed = false
            if ((requireActivity() as MainActivity).ensureLoggedIn()) {
                val user = comment.user
                if (user != null && SessionPref.getUserId() == user.userId) {
                    ToastUtils.showFailureToast(getString(R.string.can_not_like_my_comment), false)
                } else {
                    lifecycleScope.launch {
                        EpisodeCommentLikeToggler(this@EpisodeComment, comment).toggle()
                    }
                    loginPassed = true
                }
            }
            loginPassed
        }

        // Each sheet gets a fresh BooleanRef, so no flag is shared between two opened sheets.
        pagingAdapter.moreActionListener = { comment ->
            OptionSheet().show(requireActivity(), null, CommentOptionsSheetBuilder2(this, comment, Ref.BooleanRef()))
            true
        }

        // Ignored for local playback, for a null episode or when no series is loaded. Otherwise
        // the new episode feeds updatingEpisode, whose collector below starts the refresh.
        playerViewModel.playEpisodeLiveData.observe(viewLifecycleOwner) { episode ->
            if (!playerViewModel.isLocalPlay() && episode != null && playerViewModel.series.value != null) {
                viewModel.updatingEpisode.setValue(episode)
                viewModel.isLoading.value = playerViewModel.adSkipCount == 1
                viewModel.isRefreshing.value = true
            }
        }
        updateHint()
        viewModel.referenceComment.observe(viewLifecycleOwner) {
            updateHint()
        }

        // Any page index other than 1 tries to start statistics, and index 1 stops a pending run.
        playerViewModel.pageIndex.observe(viewLifecycleOwner) {
            if (it != 1) {
                reportViewStart()
            } else if (statisticsPending) {
                stopStatistics()
                statisticsPending = false
            }
        }

        // The send icon turns accented once the trimmed text has at least 3 characters. For
        // example, " ab " trims to 2 and keeps the plain icon. The labelled return skips the reset
        // below.
        commentWatcher = binding.emojiInput.doAfterTextChanged { editable ->
            editable?.let { input ->
                if (input.toString().trim().length >= 3) {
                    binding.inputSend.setImageResource(R.drawable.ic_send_accent)
                    return@doAfterTextChanged
                }
            }
            binding.inputSend.setImageResource(R.drawable.ic_send)
        }

        // Same handler that MainActivity receives through tabList, so both paths close the emoji
        // panel the same way.
        binding.toggleEmoji.setOnClickListener {
            keyboardClickListener.onClick(it)
        }
        // The branch order sets priority: empty text shows a toast, and otherwise editing an
        // existing comment wins over replying, which wins over a new top-level comment.
        binding.inputSend.setOnClickListener {
            if (activity is MainActivity) {
                if ((activity as MainActivity).ensureLoggedIn()) {
                    val contentText = binding.emojiInput.text?.toString()
                    if (!StringUtils.isNotEmpty(contentText)) {
                        ToastUtils.showFailureToast(getString(R.string.comment_is_empty), false)
                    } else if (!isPortraitFullscreen()) {
                    } else if (viewModel.updatingComment.getValue() != null) {
                        viewModel.setUpdatingMessage(HtmlTextUtil.encode(contentText!!))
                    } else if (viewModel.referenceComment.value != null) {
                        // A reply is grouped under the thread root. If the referenced comment has
                        // rootId 42, that is used; if its rootId is 0 or null, the referenced
                        // comment itself is the root. parentId is always the referenced comment.
                        val rootCommentId =
                            (viewModel.referenceComment.value?.rootId ?: 0L).takeIf { it > 0L } ?: viewModel.referenceComment.value!!.id
                        viewModel.newComment.setValue(EpComment().apply {
                            message = contentText!!
                            parentId = viewModel.referenceComment.value!!.id
                            rootId = rootCommentId
                        })
                    } else {
                        viewModel.newComment.setValue(EpComment().apply { message = contentText!! })
                    }
                    // Runs for every branch once the user is logged in, including the empty-text
                    // toast.
                    binding.emojiInput.setText("")
                    emojiPopup.dismiss()
                    KeyboardUtils.hideSoftInput(requireActivity())
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors are cancelled when the view stops and relaunched when it starts
            // again, so no toast or text change hits a stopped view.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // The pair holds the sent comment and its result. On failure, the comment's
                    // text is parsed back from HTML into the input so the user can resend it.
                    viewModel.replyResult.collectLatest {
                        if (!isPortraitFullscreen()) {
                            return@collectLatest
                        }
                        if (!it.second.isSucceed()) {
                            val msg = if (StringUtils.isNotEmpty(it.second.msg)) it.second.msg else getString(R.string.failed_to_send_comment)
                            ToastUtils.showFailureToast(msg, false)
                            val message = it.first.message
                            if (message != null) {
                                binding.emojiInput.setText(HtmlTextUtil.parseHtml(message).toString())
                            }
                            return@collectLatest
                        }
                        ToastUtils.showSuccessToastRes(R.string.success_to_send_comment)
                    }
                }

                launch {
                    viewModel.isLoading.collect {
                        refreshSortLabels()
                    }
                }

                launch {
                    // Each new episode value restarts the list load. collectLatest drops a pending
                    // start if another episode arrives first.
                    viewModel.updatingEpisode.valueFlow.collectLatest {
                        startRefreshing()
                    }
                }

                launch {
                    // Success and failure here use the delete-comment messages.
                    viewModel.detailAddResult.collectLatest {
                        if (!isPortraitFullscreen()) {
                            return@collectLatest
                        }
                        if (!it.second.isSucceed()) {
                            val msg = if (StringUtils.isNotEmpty(it.second.msg)) it.second.msg else getString(R.string.failed_to_delete_comment)
                            ToastUtils.showFailureToast(msg, false)
                            return@collectLatest
                        }
                        ToastUtils.showSuccessToastRes(R.string.delete_comment_success)
                    }
                }

                launch {
                    viewModel.updateResult.collectLatest {
                        if (!isPortraitFullscreen()) {
                            return@collectLatest
                        }
                        if (!it.second.isSucceed()) {
                            val msg = if (StringUtils.isNotEmpty(it.second.msg)) it.second.msg else getString(R.string.failed_to_update_comment)
                            ToastUtils.showFailureToast(msg, false)
                            val message = it.first.message
                            if (message != null) {
                                binding.emojiInput.setText(HtmlTextUtil.parseHtml(message).toString())
                            }
                            return@collectLatest
                        }
                        // the edited comment is the listed instance, changed in place: rebind it
                        pagingAdapter.notifyDataSetChanged()
                        ToastUtils.showSuccessToastRes(R.string.success_to_update_comment)
                    }
                }

                launch {
                    // Leaving the Portrait state stops any pending statistics run. Entering it
                    // tries to start one.
                    homeViewModel.stateFlowView.collectLatest {
                        if (it == HomeState.Portrait) {
                            reportViewStart()
                        } else if (statisticsPending) {
                            stopStatistics()
                            statisticsPending = false
                        }
                    }
                }
            }
        }

        // Rebinds every comment item whenever the total count changes.
        viewModel.totalCountLive.observe(viewLifecycleOwner) {
            pagingAdapter.notifyDataSetChanged()
        }

        (requireActivity() as? MainActivity)?.tabList?.add(keyboardClickListener)
        binding.recyclerView.setOnTouchListener(keyboardTouchListener)
        // Value 5 tries to start statistics. Values 4 and 3 stop a pending run. Other values
        // change nothing.
        viewModel.detailStateLive.observe(viewLifecycleOwner) {
            if (it == 5) {
                reportViewStart()
            } else if (it == 4 || it == 3) {
                if (statisticsPending) {
                    stopStatistics()
                    statisticsPending = false
                }
            }
        }

        viewLifecycleOwner.lifecycle.addObserver(savedStateObserver)

        binding.emojiInput.setOnTouchListener(EpisodeCommentTouchListener2(this))
    }

    // Both labels are picked from the boolean isLoading. Safe-calls leave this a no-op before the
    // header is bound.
    private fun refreshSortLabels() {
        headerBinding?.tvTitle?.text = if (viewModel.isLoading.value) "热门评论" else "最新评论"
        headerBinding?.tvSortText?.text = if (viewModel.isLoading.value) "按热度" else "按时间"
    }

    // Every bind stores the bound header, so label refreshes reach the most recently bound one.
    // Tapping the sort text flips isLoading, whose collector relabels the header, and asks for a
    // refresh.
    override fun createHeaderAdapter(): LoadStateAdapter<*>? {
        return object : CustomViewHeaderAdapter<ItemEpisodeCommentHeaderBinding>(R.layout.item_episode_comment_header) {
            override fun onBindViewHolder(holder: CustomViewHeaderAdapter.ViewHolder<ItemEpisodeCommentHeaderBinding>, loadState: LoadState) {
                val binding = holder.binding
                headerBinding = binding
                refreshSortLabels()
                headerBinding?.tvSortText?.setOnClickListener {
                    viewModel.isLoading.value = !viewModel.isLoading.value
                    viewModel.isRefreshing.value = true
                }
            }
        }
    }

    // onBindingDestroy removes this from inputContainer's queue so it cannot run against a
    // released binding. The emoji branch runs even when not resumed. Dismissing the popup and
    // showing the keyboard icon need a resumed fragment with a focused input.
    internal val hideKeyboardRunnable = Runnable {
        if (!isPortraitFullscreen()) {
            return@Runnable
        }
        if (emojiVisible) {
            KeyboardUtils.hideSoftInput(requireActivity())
            binding.toggleEmoji.setImageResource(R.drawable.ic_emoji_static)
        }
        if (!isResumed || !inputFocused) {
            return@Runnable
        }
        emojiPopup.dismiss()
        binding.toggleEmoji.setImageResource(R.drawable.ic_keyboard)
        binding.toggleEmoji.visibility = View.GONE
        binding.toggleEmoji.visibility = View.VISIBLE
    }

    // Also added to MainActivity.tabList. It hides the keyboard while the emoji panel shows, and
    // dismisses the popup only for a resumed fragment with a focused input.
    private val keyboardClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            if (!isPortraitFullscreen()) {
                return
            }
            if (emojiVisible) {
                KeyboardUtils.hideSoftInput(requireActivity())
            }
            if (!isResumed || !inputFocused) {
                return
            }
            emojiPopup.dismiss()
        }
    }

    // Drops every callback lambda the fragment set, so the adapter no longer references the
    // fragment, and forgets the header binding tied to this adapter.
    override fun onAdapterDestroy(adapter: EpCommentAdapter) {
        super.onAdapterDestroy(adapter)
        headerBinding = null
        adapter.onItemClickListener = null
        adapter.userClickListener = null
        adapter.subCommentClickListener = null
        adapter.commentClickListener = null
        adapter.urlClickListener = null
        adapter.replyActionListener = null
        adapter.moreActionListener = null
    }

    // Runs only in the portrait display state. It asks the popup_content container's parent and
    // its first child to lay out again, and logs when there is no child. The parent cast throws if
    // the parent is not a ViewGroup.
    private fun requestPopupLayout() {
        if (isPortraitFullscreen()) {
            lifecycleScope.launchWhenCreated {
                activity?.findViewById<ViewGroup>(R.id.popup_content)?.let { content ->
                    val child = content.getChildAt(0)
                    (content.parent as ViewGroup).requestLayout()
                    child?.requestLayout() ?: Log.d(logTag, "not child in popup content")
                }
            }
        }
    }
}

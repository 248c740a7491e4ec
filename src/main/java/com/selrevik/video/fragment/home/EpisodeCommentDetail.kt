/*
 * Shows one comment with its paged replies, a header row bound to the reply target, and an
 * emoji-capable reply box that is lifted above the keyboard. onViewCreated wires the adapter
 * callbacks, view-model observers and a global layout listener, and onBindingDestroy and
 * onAdapterDestroy undo them. Scrolling, padding and back handling are gated by
 * isCommentPageActive, so they do nothing unless the view model marks this page as the shown
 * detail. The emoji popup callbacks set two flags, emojiShowing while the soft keyboard is open
 * and keyboardPending while the emoji panel is shown. layoutListener reads both flags with
 * keyboardHeight to pad the input bar.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingData
import android.content.res.Configuration
import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import app.cache.CommonUtils
import app.image.loadResourceResized
import app.image.loadUrl
import com.maxkeppeler.sheets.option.OptionSheet
import com.selrevik.framework.util.DisplayUtils
import com.selrevik.framework.util.KeyboardUtils
import com.selrevik.framework.util.ViewUtils
import com.selrevik.framework.util.concurrent.LifecycleAwareLazy
import com.selrevik.framework.util.concurrent.lifecycleAwareLazy
import com.selrevik.video.FSRefreshListSimpleFragment
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.TaggedItemClickListener
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.databinding.FragmentCommentDetailBinding
import com.selrevik.video.databinding.ItemEpisodeCommentDetailHeaderBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.statistics.StatisticsProvider
import com.selrevik.video.util.EmojiPageTransformer
import com.selrevik.video.util.TimeFormat
import com.selrevik.video.util.vm
import com.selrevik.video.util.pref.SessionPref
import com.selrevik.video.view.adapter.CustomViewHeaderAdapter
import com.selrevik.video.view.adapter.EpCommentDetailAdapter
import com.selrevik.video.viewmodel.CommentViewModel
import com.vanniktech.emoji.EmojiPopup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import androidx.core.text.HtmlCompat

class EpisodeCommentDetail :
    FSRefreshListSimpleFragment<EpComment, RecyclerView.ViewHolder, EpCommentDetailAdapter, FragmentCommentDetailBinding, CommentViewModel>(
        R.layout.fragment_comment_detail,
        FragmentCommentDetailBinding::bind,
        ::vm
    ),
    StatisticsProvider {

    /**
     * Kept so onBindingDestroy can remove the same watcher instance that onViewCreated added.
     */
    private var textWatcher: EpisodeCommentDetailTextWatcher? = null

    /**
     * Returns an empty map when the view model has no reply comment; otherwise it tags the page
     * and the comment id, so id 42 gives comment_detail_id "42".
     */
    override fun getPageArgs(): HashMap<String, String> {
        val config = HashMap<String, String>()
        viewModel.getReplyComment()?.let {
            config["page"] = "COMMENT_DETAIL"
            config["comment_detail_id"] = it.id.toString()
        }
        return config
    }

    /**
     * Hooks the adapter's callbacks to this fragment, and onAdapterDestroy clears the same four.
     * The reply action opens an option sheet with a fresh flag holder and returns true to report
     * the event as handled.
     */
    private fun EpCommentDetailAdapter.setup() {
        setOnItemClick(CommentDetailReplyListener(this@EpisodeCommentDetail))
        viewDialogueListener = CommentReplyHandler(this@EpisodeCommentDetail)
        commentClickListener = CommentLikeAction(this@EpisodeCommentDetail)
        replyActionListener = { OptionSheet().show(requireActivity(), null, CommentOptionsSheetBuilder(this@EpisodeCommentDetail, it, Ref.BooleanRef())); true }
    }

    private var headerBinding: ItemEpisodeCommentDetailHeaderBinding? = null
    private var headerCollectJob: Job? = null
    /**
     * True while the soft keyboard is open; it is set and cleared by the emoji popup's keyboard
     * open and close callbacks.
     */
    var emojiShowing: Boolean = false
    /**
     * True while the emoji panel is shown; layoutListener, the back listener and the input's touch
     * listener read it.
     */
    var keyboardPending: Boolean = false
    /**
     * Last soft keyboard height reported by the popup, added to the input bar's bottom padding
     * while either panel is open.
     */
    private var keyboardHeight: Int = 0

    /**
     * True only when the view model's detail id is this page's id and the detail state is not 5;
     * the scroll, layout and back handlers return early otherwise.
     */
    fun isCommentPageActive(): Boolean {
        return viewModel.detailId.value == R.id.comment_detail &&
                viewModel.detailStateLive.value != 5
    }

    override fun createAdapter(): EpCommentDetailAdapter = EpCommentDetailAdapter()

    /**
     * Shows the default hint when there is no reference or the reference is the root reply comment
     * itself, and a hint naming the referenced user's nick otherwise, so replying to a reply names
     * its author.
     */
    fun updateCommentHint() {
        binding.emojiInput.hint = if (viewModel.detailReference.value == null ||
            viewModel.detailReference.value == viewModel.getReplyComment())
            getString(R.string.plz_comment_with_respect)
        else
            "回复 @${viewModel.detailReference.value?.user?.nick}"
    }

    override fun createPagingData(): Flow<PagingData<EpComment>> = viewModel.detailComments

    fun isInputEnabled(): Boolean = isCommentPageActive()

    /**
     * In landscape the placeholder always gets navigationBarHeight and the argument is ignored;
     * requestLayout applies the new height.
     */
    private fun setListHeight(height: Int) {
        with(binding) {
            statusBarPlaceHolder.layoutParams.height =
                if (isHorizontal()) navigationBarHeight else height
            statusBarPlaceHolder.requestLayout()
        }
    }

    private fun isHorizontal() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    fun shouldShowFooter(): Boolean = false

    /**
     * Each touch-down on the list schedules a scroll to the top; returning false leaves the touch
     * to the RecyclerView.
     */
    private val touchListener = View.OnTouchListener { _, event ->
        val action = event.action
        if (action == MotionEvent.ACTION_DOWN) {
            postDelayedScroll()
        }
        false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Callbacks go on the adapter before any row can be clicked.
        pagingAdapter.setup()
        updateCommentHint()
        binding.emojiInput.addTextChangedListener(
            EpisodeCommentDetailTextWatcher(this).apply {
                textWatcher = this
            }
        )
        // Send publishes a fresh EpComment holding only the trimmed input text as the
        // detailReplyTarget value.
        binding.inputSend.setOnClickListener { viewModel.detailReplyTarget.setValue(EpComment().apply { message = binding.emojiInput.text.toString().trim() }) }
        binding.toggleEmoji.setOnClickListener {
            getEmojiPopup().toggle()
        }
        binding.back.setOnClickListener { requireActivity().onBackPressed() }

        (requireActivity() as? MainActivity)?.tabList?.add(backPressListener)

        binding.recyclerView.setOnTouchListener(touchListener)

        // State 3 schedules a scroll to the top; a second observer below sets the list height for
        // the same state.
        viewModel.detailStateLive.observe(viewLifecycleOwner) {
            if (it == 3) {
                postDelayedScroll()
            }
        }

        // Watches layouts of the activity's keyboard mask view so the input bar can follow the
        // keyboard; the listener is removed in onBindingDestroy.
        val popupContent = requireActivity().findViewById<View>(R.id.keyboard_mask)
        popupContent?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)

        // Sets the initial placeholder height before any observer runs: landscape always uses the
        // navigation bar height, portrait uses it only in state 3.
        if (!isHorizontal()) {
            if (viewModel.detailStateLive.value == 3) {
                binding.statusBarPlaceHolder.layoutParams.height = navigationBarHeight
            }
        } else {
            binding.statusBarPlaceHolder.layoutParams.height = navigationBarHeight
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // distinctUntilChangedBy reacts only to changes of the refresh state and ignores
                // append and prepend updates, so each finished reload scrolls back to the top.
                pagingAdapter.loadStateFlow.distinctUntilChangedBy { it.refresh }.collectLatest {
                    if (it.refresh is LoadState.NotLoading) postDelayedScroll()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch { RepeatingCommentDetailCollector(this@EpisodeCommentDetail, Lifecycle.State.STARTED, this@EpisodeCommentDetail) }

        // The hint follows the current reply reference.
        viewModel.detailReference.observe(viewLifecycleOwner) {
            updateCommentHint()
        }

        // A new total count reloads the paged list.
        viewModel.totalCountLive.observe(viewLifecycleOwner) {
            pagingAdapter.refresh()
        }

        // State 3 reserves navigationBarHeight above the list and any other state reserves 0;
        // setListHeight overrides this in landscape.
        viewModel.detailStateLive.observe(viewLifecycleOwner) {
            setListHeight(if (it == 3) navigationBarHeight else 0)
        }

        // Touching the input while the emoji panel is shown closes the panel; returning false lets
        // the EditText still handle the touch.
        binding.emojiInput.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN && keyboardPending) {
                getEmojiPopup().dismiss()
            }
            false
        }
    }

    /**
     * Binds the comment to the fragment layout, and to the header once the header has been bound;
     * before that only the main binding changes.
     */
    fun bindComment(comment: EpComment) {
        binding.setComment(comment)
        headerBinding?.let { header ->
            header.setComment(comment)
            // The avatar loads only for a non-empty URL.
            comment.user?.avatar?.takeIf { it.isNotEmpty() }?.let { loadUrl(header.ivIcon, it) }
            // The nick is reset to gray on each bind so a previous role colour does not remain.
            header.nick.setTextColor(resources.getColor(R.color.text_gray))
            header.nick.text = comment.user?.nick
            // Role presence alone decides whether the VIP badges show.
            ViewUtils.setVisible(header.ivVip, comment.user?.role != null, true)
            ViewUtils.setVisible(header.ivIconCrown, comment.user?.role != null, false)
            ViewUtils.setVisible(header.ivIconWreath, comment.user?.role != null, true)
            comment.user?.role?.let { role ->
                header.ivIconCrown.loadResourceResized(R.drawable.ic_vip_head_crown_96, 0, 0)
                header.ivIconWreath.loadResourceResized(R.drawable.ic_vip_wreath_128, 0, 0)
                // A non-empty role name colour replaces the gray.
                role.nameColor?.takeIf { it.isNotEmpty() }?.let { nameColor ->
                    // An invalid color string keeps the default gray
                    runCatching { header.nick.setTextColor(Color.parseColor(nameColor)) }
                }
            }
            header.layoutMedalList.setMedals(comment.user?.medalList, false)
            // The message is trimmed and parsed as HTML in compact mode; a null message gives null
            // content.
            val content = comment.message?.trim()?.let { message ->
                HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_COMPACT)
            }
            header.expandTextView.bindText(content, TextView.BufferType.SPANNABLE, SparseBooleanArray(), 0)
            header.time.text = TimeFormat.formatRecentTime(comment.createTime)
            header.ivIcon.setOnClickListener(CommentClickListener(0, comment, this))
            val thumbClick = EpisodeCommentLikeClickListener(this, comment, header)
            header.likeIcon.setOnClickListener(thumbClick)
            header.likeCountView.setOnClickListener(thumbClick)
            // The menu dots appear only on the signed-in user's own comments and open the same
            // option sheet as list rows.
            header.dots.visibility =
                if (comment.user?.userId == SessionPref.getUserId()) View.VISIBLE else View.GONE
            header.dots.setOnClickListener { pagingAdapter.replyActionListener?.invoke(comment) }
            header.viewVideo.setOnClickListener(TaggedItemClickListener(1, this, comment))
            header.root.requestLayout()
        }
    }

    /**
     * The popup is built by initEmojiPopup on the first getEmojiPopup call and is tied to this
     * fragment's lifecycle.
     */
    private val emojiPopupLazy: LifecycleAwareLazy<EmojiPopup> = lifecycleAwareLazy(this, null, ::initEmojiPopup)

    private fun initEmojiPopup(): EmojiPopup {
        return EmojiPopup.Builder.fromRootView(binding.root)
            .setOnEmojiClickListener { _, _ -> }
            .setOnEmojiBackspaceClickListener { }
            .setOnEmojiPopupShownListener {
                // When the panel is shown it is marked pending and the list scrolls to the top.
                keyboardPending = true
                postDelayedScroll()
            }
            .setOnSoftKeyboardOpenListener { height ->
                emojiShowing = true
                // The height is stored for layoutListener's padding.
                keyboardHeight = height
            }
            .setOnEmojiPopupDismissListener {
                // On dismissal the flag is cleared and the activity's popup content is laid out
                // again through EpisodeCommentLoader.
                keyboardPending = false
                lifecycleScope.launch { EpisodeCommentLoader.run(this@EpisodeCommentDetail) }
            }
            .setOnSoftKeyboardCloseListener {
                emojiShowing = false
            }
            .setKeyboardAnimationStyle(R.style.emoji_fade_animation_style)
            .setPageTransformer(EmojiPageTransformer())
            .build(binding.emojiInput)
    }

    fun getEmojiPopup(): EmojiPopup {
        return emojiPopupLazy.value
    }

    /**
     * Does nothing when the page is inactive; otherwise it posts scrollRunnable 100 ms later on
     * the input container once the lifecycle reaches CREATED. Each call posts again, and
     * onBindingDestroy removes every pending post of the same runnable.
     */
    fun postDelayedScroll() {
        if (!isCommentPageActive()) return
        lifecycleScope.launchWhenCreated {
            binding.inputContainer.postDelayed(scrollRunnable, 100L)
        }
    }

    /**
     * Undoes the onViewCreated registrations on the binding being destroyed, removing the same
     * listener and runnable instances that were added.
     */
    override fun onBindingDestroy(binding: FragmentCommentDetailBinding) {
        super.onBindingDestroy(binding)
        binding.inputContainer.removeCallbacks(scrollRunnable)
        (requireActivity() as? MainActivity)?.tabList?.remove(backPressListener)
        requireActivity().findViewById<View>(R.id.keyboard_mask)?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        textWatcher?.also { binding.emojiInput.removeTextChangedListener(it) }
        binding.emojiInput.onFocusChangeListener = null
        binding.recyclerView.setOnTouchListener(null)
    }

    override fun activityCache(): Boolean = true

    // Lifts the input bar above the keyboard or emoji panel while either is open
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // Does nothing while the page is inactive.
        if (!isCommentPageActive()) {
            return@OnGlobalLayoutListener
        }

        // With neither the keyboard nor the emoji panel open, the input bar gets 4 dp of top and
        // bottom padding and the helper is hidden.
        if (!emojiShowing && !keyboardPending) {
            binding.inputContainer.setPadding(
                0, DisplayUtils.dpToPxByDensity(4), 0, DisplayUtils.dpToPxByDensity(4)
            )
            activity?.findViewById<ViewGroup?>(R.id.keyboard_helper)?.visibility = View.GONE
        } else {
            // Otherwise keyboardHeight is added to the bottom padding, and the mask's bottom is
            // set to screen height minus status bar minus input bar height, so 2400 - 80 - 120
            // gives 2200 px.
            binding.inputContainer.setPadding(
                0, DisplayUtils.dpToPxByDensity(4), 0, DisplayUtils.dpToPxByDensity(4) + keyboardHeight
            )
            requireActivity().findViewById<View>(R.id.keyboard_mask)?.also {
                it.bottom = CommonUtils.getScreenHeight() - statusBarHeight - binding.inputContainer.height
            }
            activity?.findViewById<ViewGroup?>(R.id.keyboard_helper)?.visibility = View.VISIBLE
        }
    }

    /**
     * Scrolls smoothly to the first adapter position.
     */
    private val scrollRunnable = Runnable {
        binding.recyclerView.smoothScrollToPosition(0)
    }

    /**
     * Registered in the activity's tabList and ignored by inactive pages. It hides the keyboard if
     * it is open and dismisses the emoji panel only while the fragment is resumed.
     */
    private val backPressListener = View.OnClickListener {
        if (!isCommentPageActive()) {
            return@OnClickListener
        }

        if (emojiShowing) {
            KeyboardUtils.hideSoftInput(requireActivity())
        }
        if (isResumed && keyboardPending) {
            getEmojiPopup().dismiss()
        }
    }

    /**
     * Each header bind stores its binding and cancels the previous collector, so only one job
     * feeds bindComment with non-null reply targets while STARTED.
     */
    override fun createHeaderAdapter(): LoadStateAdapter<*> = object :
        CustomViewHeaderAdapter<ItemEpisodeCommentDetailHeaderBinding>(
            R.layout.item_episode_comment_detail_header
    ) {
        override fun onBindViewHolder(
            holder: CustomViewHeaderAdapter.ViewHolder<ItemEpisodeCommentDetailHeaderBinding>,
            loadState: LoadState
        ) {
            headerBinding = holder.binding
            headerCollectJob?.cancel()
            headerCollectJob = viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.replyTarget.valueFlow.filterNotNull().collect { bindComment(it) }
                }
            }
        }
    }

    /**
     * Drops the header binding and the four callbacks set in setup, so the adapter keeps no
     * reference to this fragment.
     */
    override fun onAdapterDestroy(adapter: EpCommentDetailAdapter) {
        super.onAdapterDestroy(adapter)
        headerBinding = null
        adapter.itemClickListener = null
        adapter.viewDialogueListener = null
        adapter.commentClickListener = null
        adapter.replyActionListener = null
    }
}

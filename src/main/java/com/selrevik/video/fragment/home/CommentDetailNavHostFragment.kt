/*
 * Hosts the comment screens in a bottom sheet laid over the video and keeps the sheet, the
 * CommentViewModel, the status bar style and a video mask colour in step. onViewCreated builds the
 * BottomSheetBehavior in the hidden state, registers the back callback and the destination
 * listener, and starts collectors on view model flows that expand, hide or navigate the sheet.
 * setSheetState writes the new state to both the behavior and the view model, and each
 * detailStateFlow emission recomputes the popup's bottom margin. bottomSheetBehavior is assigned
 * in onViewCreated, before the destination listener is added, because onDestinationChanged reads
 * it.
 */
package com.selrevik.video.fragment.home

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorRes
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import app.cache.CommonUtils
import com.selrevik.framework.util.concurrent.lifecycleAwareLazy
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selrevik.framework.util.ImmersiveUtils
import com.selrevik.video.GlobalUserActionDirections
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.olcs.R
import com.selrevik.video.viewmodel.CommentSource
import com.selrevik.video.viewmodel.CommentViewModel
import com.selrevik.video.viewmodel.PlayerViewModel
import com.selrevik.video.viewmodel.home.HomeViewModel
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CommentDetailNavHostFragment : NavHostFragment(), NavController.OnDestinationChangedListener {

    val commentViewModel by activityViewModels<CommentViewModel>()
    internal val homeViewModel by activityViewModels<HomeViewModel>()
    /**
     * Navigation bar height, read lazily so the activity is attached by the first access.
     */
    internal val containerHeight = lazy { ImmersiveUtils.getNavigationBarHeight(activity) }
    private val statusBarHeight = lazy { ImmersiveUtils.getStatusBarHeight(requireContext()) }
    internal val videoMaskView = lazy { requireActivity().findViewById<View>(R.id.comment_video_mask) }
    private val popupContentView = lazy { requireActivity().findViewById<ViewGroup>(R.id.popup_content) }
    private val popupMarginParams = lazy { popupContentView.value.layoutParams as ViewGroup.MarginLayoutParams }
    /**
     * Reading this for the first time also sets the popup's parent height to maxPeekHeight, so the
     * sheet never reaches under the status bar.
     */
    private val popupContainer = lazy {
        (popupContentView.value.parent as ViewGroup).apply {
            layoutParams.height = maxPeekHeight.value
        }
    }
    /**
     * For example, a 2400 px screen with a 100 px status bar gives 2300.
     */
    private val maxPeekHeight = lazy { CommonUtils.getScreenHeight() - statusBarHeight.value }
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ViewGroup>
    /**
     * -1 is the offset BottomSheetBehavior uses for a hidden sheet; updateBottomMargin reads it.
     */
    internal var slideOffset = INITIAL_VALUE
    internal val videoHeight: Int =
        CommonUtils.getScreenWidth().coerceAtMost(CommonUtils.getScreenHeight()) * 9 / 16
    internal val popupMask = lifecycleAwareLazy(this, null) {
        requireActivity().findViewById<View?>(R.id.comment_pop_up_mask) as View
    }

    /**
     * Read and cleared by resumePlaybackIfNeeded.
     */
    internal var pendingPlayback = false
    internal var pendingHeight = Int.MAX_VALUE
    private val playerViewModel by activityViewModels<PlayerViewModel>()
    /**
     * Starts disabled and is enabled by onDestinationChanged; on comment_detail a back press
     * collapses or hides the sheet, and elsewhere it pops one screen.
     */
    internal val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (commentViewModel.detailId.value == R.id.comment_detail) {
                toggleBottomSheet()
            } else {
                navController.navigateUp()
            }
        }
    }

    override fun createFragmentNavigator(): Navigator<out FragmentNavigator.Destination> {
        // Uses this fragment's own id as the container, so child screens are placed inside this
        // host's view.
        return FragmentNavigator(requireContext(), childFragmentManager, id)
    }

    /**
     * Fades videoMaskView's background between the two colour resources over 350 ms.
     */
    private fun animateColors(@ColorRes fromColor: Int, @ColorRes toColor: Int) {
        val startColor = resources.getColor(fromColor)
        val endColor = resources.getColor(toColor)
        ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor).apply {
            duration = 350
            addUpdateListener { videoMaskView.value.setBackgroundColor(it.animatedValue as Int) }
        }.start()
    }


    /**
     * Writes the state to both the behavior and the view model, so computeBottomMargin, which
     * reads the view model, sees the same state.
     */
    private fun setSheetState(@BottomSheetBehavior.State state: Int) {
        bottomSheetBehavior.state = state
        commentViewModel.setDetailState(state)
    }

    // Hidden and collapsed sheets leave room for the video above them.
    private fun computeBottomMargin(): Int {
        // Dragging, settling and other states keep the current margin unchanged.
        return when (commentViewModel.detailStateLive.value) {
            BottomSheetBehavior.STATE_EXPANDED -> 0
            BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.STATE_COLLAPSED -> videoHeight
            else -> popupMarginParams.value.bottomMargin
        }
    }

    fun getContainerHeight(): Int = containerHeight.value

    /**
     * While replying the margin is 0. Otherwise the unseen part of the offset times the navigation
     * bar height is added: with a 126 px bar, offset 0.5 adds 63 and offset -0.5 adds 189.
     */
    fun updateBottomMargin(bottomMargin: Int) {
        var adjustedMargin = bottomMargin
        if (commentViewModel.isReplying) {
            adjustedMargin = 0
        } else if (slideOffset >= 0) {
            adjustedMargin += ((1 - slideOffset) * getContainerHeight()).toInt()
        } else if (commentViewModel.detailStateLive.value == BottomSheetBehavior.STATE_HIDDEN
            || slideOffset * bottomSheetBehavior.peekHeight <= getContainerHeight()
        ) {
            adjustedMargin += ((1 - slideOffset) * getContainerHeight()).toInt()
        }
        popupMarginParams.value.bottomMargin = adjustedMargin
        // Both the container and its first child are relaid out so the new margin takes effect at
        // once.
        val child = popupContentView.value.getChildAt(0)
        popupContainer.value.requestLayout()
        child?.requestLayout()
    }

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        Log.d("CommentDetailNavHostFragment", "navigate to : $destination")
        // The previous id is kept to choose the mask colour animation below.
        val old = commentViewModel.detailId.value
        commentViewModel.detailId.value = destination.id
        // The status bar style changes only when the sheet is expanded on a comment screen; every
        // other case restores the default bars.
        if (commentViewModel.detailStateLive.value == BottomSheetBehavior.STATE_EXPANDED && (destination.id == R.id.comment_detail || destination.id == R.id.comment_dialogue)) {
            ImmersiveUtils.setStatusBarStyle(requireActivity())
        } else {
            ImmersiveUtils.applyDefaultBars(requireActivity())
        }
        // A hidden sheet leaves the back handling and the mask colour untouched.
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            return
        }
        when (destination.id) {
            R.id.comment_dialogue -> {
                (requireActivity() as? MainActivity)?.setBackPressEnabled(false)
                backPressedCallback.isEnabled = true
                when (old) {
                    // Coming from userStory, the mask fades in to white.
                    R.id.userStory -> animateColors(R.color.transparent, R.color.white)
                }
            }

            R.id.comment_detail -> {
                when (old) {
                    R.id.userStory -> animateColors(R.color.transparent, R.color.white)
                }
            }

            else -> {
                (requireActivity() as? MainActivity)?.setBackPressEnabled(false)
                backPressedCallback.isEnabled = true
                when (old) {
                    // Leaving either comment screen fades the mask back to transparent.
                    R.id.comment_dialogue, R.id.comment_detail -> {
                        animateColors(R.color.white, R.color.transparent)
                    }
                }
            }
        }
    }

    companion object {
        private const val INITIAL_VALUE = -1f

        /**
         * An expanded sheet collapses unless a reply is in progress; in that case, and from any
         * other visible state, the sheet is hidden.
         */
        private fun CommentDetailNavHostFragment.toggleBottomSheet() {
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED && !commentViewModel.isReplying) {
                setSheetState(BottomSheetBehavior.STATE_COLLAPSED)
            } else if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
                setSheetState(BottomSheetBehavior.STATE_HIDDEN)
            }
        }

        /**
         * Ends only when detailId becomes comment_detail, relying on onDestinationChanged to
         * update detailId during each navigateUp.
         */
        fun CommentDetailNavHostFragment.navigateUpToDetail() {
            while (commentViewModel.detailId.value != R.id.comment_detail) {
                navController.navigateUp()
            }
        }

        fun CommentDetailNavHostFragment.handleSheetSlide(newState: Int) {
            val currentId = commentViewModel.detailId.value
            // newState is divided by the navigation bar height: with 126 px, 70 gives about 0.56,
            // which applies the status bar style on a comment screen.
            if (newState.toFloat() / getContainerHeight() > 0.5f && (currentId == R.id.comment_detail || currentId == R.id.comment_dialogue)) {
                ImmersiveUtils.setStatusBarStyle(requireActivity())
            } else {
                ImmersiveUtils.applyDefaultBars(requireActivity())
            }
            commentViewModel.navIndex.value = newState
        }

        fun CommentDetailNavHostFragment.resumePlaybackIfNeeded(activity: MainActivity) {
            val ploc = activity.playerLogicView
            // Playback starts only when the player reports state 5, pendingPlayback is set and the
            // sheet is expanded; otherwise the flag stays set for a later call.
            if (ploc.videoPlayer.currentState == 5 && pendingPlayback) {
                val state = commentViewModel.detailStateLive.value
                if (state == BottomSheetBehavior.STATE_EXPANDED) {
                    pendingPlayback = false
                    activity.startCastIfNeeded()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The peek leaves room for the status bar, the video and the navigation bar: 2300 - 607 -
        // 126 = 1567 px.
        bottomSheetBehavior = BottomSheetBehavior.from(popupContainer.value).apply {
            peekHeight = maxPeekHeight.value - videoHeight - getContainerHeight()
            skipCollapsed = false
            state = BottomSheetBehavior.STATE_HIDDEN
            addBottomSheetCallback(CommentDetailSheetCallback(this@CommentDetailNavHostFragment))
        }
        // Lets scrolling content inside the popup take part in the sheet's drag.
        ViewCompat.setNestedScrollingEnabled(popupContentView.value.getChildAt(0), true)
        updateBottomMargin(computeBottomMargin())

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only a non-null reply target expands the sheet.
                commentViewModel.replyTargetFlow.collectLatest {
                    if (it != null) {
                        setSheetState(BottomSheetBehavior.STATE_EXPANDED)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                commentViewModel.detailAddResult.collectLatest {
                    // After a successful add, the detail list is told to refresh, the reference is
                    // cleared and one screen is popped.
                    it?.let {
                        commentViewModel.detailRefreshCount.value++
                        commentViewModel.detailReference.value = null
                        navController.navigateUp()
                    }
                }
            }
        }

        playerViewModel.playEpisodeLiveData.observe(viewLifecycleOwner) { episode: Episode? ->
            if (episode != null) {
                setSheetState(BottomSheetBehavior.STATE_HIDDEN)
                commentViewModel.updatingEpisode.setValue(episode)
            }
        }

        // Navigation calls the listener at once if a destination is already set, so
        // bottomSheetBehavior must be assigned before this line.
        navController.addOnDestinationChangedListener(this)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every emission opens the dialogue screen with a fade.
                commentViewModel.dialogueReplyTargetFlow.collectLatest {
                    navController.navigate(
                        ActionOnlyNavDirections(R.id.to_dialogue),
                        navOptions {
                            anim {
                                enter = android.R.anim.fade_in
                                exit = android.R.anim.fade_out
                            }
                        }
                    )
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                commentViewModel.detailStateFlow.collectLatest {
                    // Recomputes the margin on every sheet state change.
                    updateBottomMargin(computeBottomMargin())
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                commentViewModel.navRequestFlow.collectLatest { pair ->
                    pair ?: return@collectLatest
                    // Requests from the popup stay inside it; others are handed to the activity.
                    if (pair.second == CommentSource.IN_POPUP) {
                        // Expanding first means the destination listener sees an expanded sheet
                        // and applies the status bar style.
                        setSheetState(BottomSheetBehavior.STATE_EXPANDED)
                        navController.navigate(
                            GlobalUserActionDirections(pair.first),
                            navOptions {
                                anim {
                                    enter = android.R.anim.fade_in
                                    exit = android.R.anim.fade_out
                                    popEnter = android.R.anim.fade_in
                                    popExit = android.R.anim.fade_out
                                }
                            }
                        )
                    } else {
                        // The sheet is hidden before the activity switches to the requested tab.
                        setSheetState(BottomSheetBehavior.STATE_HIDDEN)
                        (requireActivity() as? MainActivity)?.navigateToTab(pair.first)
                    }
                }
            }
        }
    }
}

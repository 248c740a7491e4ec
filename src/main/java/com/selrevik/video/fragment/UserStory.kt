/*
 * Shows a paged list of stories for the user id passed in the fragment arguments. The id is handed
 * to the view model's page flow, and the list refreshes whenever the signed-in user's id changes
 * while the view is at least STARTED. onViewCreated sets the adapter's callbacks for URL clicks,
 * comment likes, replies and item clicks, and onAdapterDestroy clears them so the adapter keeps no
 * lambdas that capture this fragment.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.PagingData
import com.selrevik.video.BrowserUtils
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.FSRefreshListSimpleFragment
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.CommentStory
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Story
import com.selrevik.video.databinding.FragmentUserStoryBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.statistics.Page
import com.selrevik.video.statistics.PageName
import com.selrevik.video.util.ToastUtils
import com.selrevik.video.util.pref.SessionPref
import com.selrevik.video.util.vm
import com.selrevik.video.view.adapter.StoryAdapter
import com.selrevik.video.viewmodel.CommentViewModel
import com.selrevik.video.viewmodel.StoryViewModel
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class UserStory : FSRefreshListSimpleFragment<Story, RecyclerView.ViewHolder, StoryAdapter, FragmentUserStoryBinding, StoryViewModel>(
    R.layout.fragment_user_story, FragmentUserStoryBinding::bind, ::vm
) {

    override fun createAdapter() = StoryAdapter()
    override fun createPagingData(): Flow<PagingData<Story>> = viewModel.pagingData

    internal val commentViewModel by activityViewModels<CommentViewModel>()

    /**
     * Bundle.getInt returns 0 for a missing key, and missing arguments also give 0, so 0 means no
     * user id was passed.
     */
    private val userId by lazy {
        arguments?.getInt("user_id") ?: 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.pageFlow.value = userId
        // Collect while the view lifecycle is at least STARTED
        val minState = Lifecycle.State.STARTED
        // With STARTED this check always passes; it fails fast only if the constant is changed to
        // a state repeatOnLifecycle cannot use.
        require(minState != Lifecycle.State.INITIALIZED && minState != Lifecycle.State.DESTROYED) {
            "minState must be between INITIALIZED and DESTROYED"
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts when the view returns to STARTED. Each
            // change of the page's user refreshes the list (each load stores the user again).
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
                // Mapping to the id and dropping repeats means only a real id change refreshes.
                // For example, emissions user 5, user 5 with other fields changed, then null
                // refresh once for 5 and once for null. The first emission refreshes too.
                viewModel.currentUser.valueFlow.map { it?.userId }.distinctUntilChanged().collectLatest {
                    pagingAdapter.refresh()
                }
            }
        }
        // Reports the click as handled only when openUrl returned a non-null result.
        pagingAdapter.onUrlClick = { url ->
            BrowserUtils.openUrl(requireContext(), url) != null
        }
        // Returns whether a like toggle was started. It returns false when the login check fails,
        // and false with a toast when the signed-in user owns this page. Otherwise it returns true
        // at once, before toggleCommentLike finishes.
        pagingAdapter.onCommentAction = {
            when {
                !(requireActivity() as MainActivity).ensureLoggedIn() -> false
                SessionPref.getUserId() == userId -> {
                    ToastUtils.showFailureToast(getString(R.string.can_not_like_my_comment), false)
                    false
                }

                else -> {
                    // This uses the fragment's scope, not the view's, so the toggle keeps running
                    // across a view rebuild.
                    lifecycleScope.launch {
                        toggleCommentLike(this@UserStory, it)
                    }
                    true
                }
            }
        }
        // Inside a UserFragment, the flag comes from whether that parent is in the home holder
        // page; elsewhere the current isReplying value is passed back unchanged. It always returns
        // true.
        pagingAdapter.onReplyAction = {
            (parentFragment as? UserFragment)?.let { userFragment ->
                commentViewModel.setReplyTarget(it, userFragment.isInHomeHolderPage())
            } ?: run {
                commentViewModel.setReplyTarget(it, commentViewModel.isReplying)
            }
            true
        }
        // Only comment stories in a MainActivity react. Other story types, or a null comment, do
        // nothing.
        pagingAdapter.onItemClick = onItemClick@{ item, _ ->
            val activity = requireActivity()
            if (activity !is MainActivity) return@onItemClick
            when (val story = item.story) {
                is CommentStory -> {
                    story.comment?.let { comment ->
                        var openComment = false
                        val showIdCode = comment.showIdCode
                        val playIdCode = comment.playIdCode
                        // Both codes are needed to build the minimal Episode, with an empty name,
                        // that openVideo receives; if either is null, only a warning is logged.
                        if (showIdCode != null && playIdCode != null) {
                            openComment = true
                            val episode = Episode().apply {
                                this.showIdCode = showIdCode
                                this.playIdCode = playIdCode
                                episodeName = ""
                            }
                            activity.openVideo(
                                episode.showIdCode, episode, Page(PageName.USER_PAGE)
                            )
                        }
                        if (!openComment) {
                            Log.w(
                                logTag,
                                "invalid comment video info : ${comment.showIdCode}, ${comment.playIdCode}"
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onAdapterDestroy(adapter: StoryAdapter) {
        super.onAdapterDestroy(adapter)
        adapter as StoryAdapter
        adapter.onItemClick = null
        adapter.onUrlClick = null
        adapter.onCommentAction = null
        adapter.onReplyAction = null
    }
}

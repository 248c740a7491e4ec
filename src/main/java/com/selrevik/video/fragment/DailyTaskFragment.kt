/*
 * Shows the paged list of daily tasks in a swipe list with a top bar, passing the layout, a view
 * binder and a view model provider to HomeStatisticsListFragment, which uses the adapter and
 * paging flow supplied here. Once the view exists, onViewCreated starts the first refresh, wires
 * the title and back button, and installs a click handler that either reports a finished task,
 * shares it or returns to MainActivity. The list is refreshed again each time the view lifecycle
 * reaches RESUMED.
 */
package com.selrevik.video.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingData
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.DailyTask
import com.selrevik.video.databinding.FragmentSwipeListWithTopbarBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.util.FragmentViewModelFactoryLambda
import com.selrevik.video.util.FragmentViewModelStoreProvider
import com.selrevik.video.util.ShareUrlBuilder
import com.selrevik.video.util.ToastUtils
import com.selrevik.video.view.adapter.DailyTaskAdapter
import com.selrevik.video.viewmodel.home.ProfileViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import share.ShareHelper

class DailyTaskFragment :
    HomeStatisticsListFragment<DailyTask, DailyTaskAdapter.ViewHolder, DailyTaskAdapter, FragmentSwipeListWithTopbarBinding, ProfileViewModel>(
        R.layout.fragment_swipe_list_with_topbar,
        SwipeListBinder,
        ProfileViewModelProvider
    ) {

    override fun getStatisticsParams(): HashMap<String, String> = hashMapOf("page" to "DAILY_TASK")

    override fun createAdapter() = DailyTaskAdapter()

    override fun createPagingData(): Flow<PagingData<DailyTask>> {
        // Items come from the shared ProfileViewModel's dailyTaskFlow rather than from a flow
        // built in this fragment.
        return viewModel.dailyTaskFlow
    }

    override fun createFooterAdapter(): LoadStateAdapter<*>? {
        // Returning null supplies no load-state footer for this list.
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startRefreshing()
        binding.tvTitle.setText(getText(R.string.profile_daily_task))
        binding.ivBack.setOnClickListener { findNavController().navigateUp() }
        // Branches are tested in order, so completion wins: a share task with score 5 and
        // requireScore 5 shows the completed toast and is not shared again.
        pagingAdapter.onTaskClick = { task ->
            when {
                task.score >= task.requireScore -> {
                    ToastUtils.showSuccessToastRes(R.string.daily_task_completed)
                }
                task.handleType == 2 -> {//分享
                    val shareText = task.shareText
                    val shareUrl = task.shareUrl
                    // If either the share text or the share URL is null, the click does nothing.
                    if (shareText != null && shareUrl != null) {
                        val shareContent = ShareUrlBuilder.build(shareText, shareUrl, "android_share")
                        ShareHelper.share(requireActivity(), shareContent, 1002, DailyTaskShareListener(this))
                    }
                }

                else -> {
                    val context = requireActivity()
                    val intent = Intent(context, MainActivity::class.java)
                    // CLEAR_TOP brings back an existing MainActivity in the task by finishing the
                    // activities above it, and tab 0 is passed as an extra.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.putExtra("tab", 0)
                    context.startActivity(intent)
                }
            }
        }
        // Reload the list each time the view reaches RESUMED.
        val minState = Lifecycle.State.RESUMED
        // With RESUMED fixed above, this check always passes; it throws IllegalArgumentException
        // only for the two excluded states.
        require(minState != Lifecycle.State.INITIALIZED && minState != Lifecycle.State.DESTROYED) {
            "minState must be between INITIALIZED and DESTROYED"
        }
        // The inner block is cancelled on pause and launched again on every resume; the first
        // collection is started by startRefreshing above.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
                // The first RESUMED also runs this block, so refreshData(false) follows the
                // startRefreshing call above.
                launch {
                    refreshData(false)
                }
            }
        }
    }

    private object SwipeListBinder : (View) -> FragmentSwipeListWithTopbarBinding {
        override fun invoke(view: View) = FragmentSwipeListWithTopbarBinding.bind(view)
    }

    /**
     * Creates the ProfileViewModel lazily with a store from FragmentViewModelStoreProvider and,
     * when no factory producer is given, a FragmentViewModelFactoryLambda built from the owner.
     */
    private object ProfileViewModelProvider : (
        Fragment,
        () -> Boolean,
        () -> Boolean,
        (() -> ViewModelProvider.Factory)?,
    ) -> Lazy<ProfileViewModel> {
        override fun invoke(
            owner: Fragment,
            ownerProducer: () -> Boolean,
            storeProducer: () -> Boolean,
            factoryProducer: (() -> ViewModelProvider.Factory)?,
        ) = owner.createViewModelLazy(
            ProfileViewModel::class,
            FragmentViewModelStoreProvider(owner, ownerProducer, storeProducer),
            factoryProducer = factoryProducer ?: FragmentViewModelFactoryLambda(ownerProducer, owner),
        )
    }

    companion object {
        const val DEFAULT_PAGE = 0
    }
}

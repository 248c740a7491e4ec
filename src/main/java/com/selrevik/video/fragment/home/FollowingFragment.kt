/*
 * Shows a paged list of the users that one user follows, using the signed-in user when no id is
 * given. It shares the followers screen's adapter and view model type. It differs in its
 * statistics page tag, its paging flow, the view model field it feeds and a fixed title. After the
 * base creates the view, onViewCreated pushes the user id to the view model and attaches the row
 * callbacks, which the adapter teardown clears again.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.GlobalUserActionDirections
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.databinding.FragmentSwipeListWithTopbarBinding
import com.selrevik.video.fragment.HomeStatisticsListFragment
import com.selrevik.video.olcs.R
import com.selrevik.video.util.pref.SessionPref
import com.selrevik.video.util.vm
import com.selrevik.video.view.adapter.FollowersAdapter
import com.selrevik.video.viewmodel.FollowersViewModel
import com.selrevik.video.viewmodel.home.ProfileViewModel
import kotlinx.coroutines.flow.Flow

class FollowingFragment : HomeStatisticsListFragment<User, RecyclerView.ViewHolder, FollowersAdapter, FragmentSwipeListWithTopbarBinding, FollowersViewModel>(
    R.layout.fragment_swipe_list_with_topbar,
    FragmentSwipeListWithTopbarBinding::bind, ::vm,
) {

    /**
     * Taken from the "user_id" argument when that key exists, and otherwise from the session user
     * id, including when arguments are null.
     */
    private val userId by lazy {
        arguments?.getInt("user_id", SessionPref.getUserId()) ?: SessionPref.getUserId()
    }

    override fun getStatisticsParams() = hashMapOf("page" to "USER_FOLLOWING")

    private val profileViewModel: ProfileViewModel by activityViewModels()

    /**
     * The flag passed to the adapter is true only for the session user's own list.
     */
    override fun createAdapter() = FollowersAdapter(userId == SessionPref.getUserId())

    override fun createPagingData(): Flow<PagingData<User>> {
        return viewModel.followingPaging
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is the same whether or not the list belongs to the session user.
        binding.tvTitle.text = getString(R.string.user_following)
        viewModel.followingUserId.value = userId
        binding.ivBack.setOnClickListener {
            findNavController().navigateUp()
        }
        pagingAdapter.setOnItemClick {
            findNavController().navigate(GlobalUserActionDirections((it as User).userId))
        }
        // The profile refresh counter is raised only when the session user views their own list.
        // Each state swaps with its partner, 0 with 1 and 2 with 3. The move out of 0 or 2 sends
        // false to updateFollow, and the move out of 1 or 3 sends true. For example, state 1
        // becomes 0 and calls updateFollow(id, true). Other values fall through unchanged, though
        // the row is still refreshed.
        pagingAdapter.onItemAction = { user, position ->
            if (userId == SessionPref.getUserId()) {
                profileViewModel.increaseRefreshCount()
            }
            when (user.followState) {
                0 -> {
                    user.followState = 1

                    viewModel.updateFollow(user.userId, false)
                }

                1 -> {
                    user.followState = 0

                    viewModel.updateFollow(user.userId, true)
                }

                2 -> {
                    user.followState = 3

                    viewModel.updateFollow(user.userId, false)
                }

                3 -> {
                    user.followState = 2

                    viewModel.updateFollow(user.userId, true)
                }
            }
            pagingAdapter.notifyItemChanged(position)
        }
    }

    /**
     * Both adapter callbacks are set to null, so the adapter no longer keeps references to this
     * fragment's lambdas.
     */
    override fun onAdapterDestroy(adapter: FollowersAdapter) {
        super.onAdapterDestroy(adapter)
        adapter.onItemClick = null
        adapter.onItemAction = null
    }
}

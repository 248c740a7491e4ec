/*
 * Shows a user's medals as a paged three-column grid under a full-width header row, with a title
 * bar that fades in as the list scrolls. It overrides hooks of HomeStatisticsListFragment to
 * supply the adapter, header and paging flow. In onViewCreated it pushes userId into the view
 * model, which drives both the medal list and the user info that sets the title. headerBinding is
 * filled only when the header row is bound, and the scroll listener reads it.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.activity.ActionClickListener
import com.selrevik.video.bean.parcel.Medal
import com.selrevik.video.databinding.FragmentUserMedalBinding
import com.selrevik.video.databinding.UserMedalHeadBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.util.pref.SessionPref
import com.selrevik.video.util.vm
import com.selrevik.video.view.adapter.CustomViewHeaderAdapter
import com.selrevik.video.view.adapter.UserMedalAdapter
import com.selrevik.video.view.dialog.MedalDialog
import com.selrevik.video.viewmodel.home.ProfileViewModel
import app.image.loadResource
import com.selrevik.video.viewmodel.home.ActivateMedalCoroutine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class UserMedalFragment :
    HomeStatisticsListFragment<Medal, RecyclerView.ViewHolder, UserMedalAdapter, FragmentUserMedalBinding, ProfileViewModel>(
        R.layout.fragment_user_medal,
        FragmentUserMedalBinding::bind,
        ::vm
    ) {
    val userId: Int by lazy {
        // Reads the "user_id" argument and falls back to the signed-in user when there are no
        // arguments or the key is missing.
        arguments?.getInt("user_id", SessionPref.getUserId()) ?: SessionPref.getUserId()
    }

    /**
     * Assigned in the header adapter's onBindViewHolder; the scroll listener depends on it being
     * set before scrolling begins.
     */
    lateinit var headerBinding: UserMedalHeadBinding

    override fun getStatisticsParams(): HashMap<String, String> {
        return hashMapOf("page" to "USER_MEDAL")
    }

    override fun createAdapter() = UserMedalAdapter(userId)

    override fun createPagingData(): Flow<PagingData<Medal>> {
        return viewModel.medals
    }

    override fun createHeaderAdapter(): LoadStateAdapter<*> {
        return object :
            CustomViewHeaderAdapter<UserMedalHeadBinding>(R.layout.user_medal_head) {
            override fun onBindViewHolder(
                holder: ViewHolder<UserMedalHeadBinding>,
                loadState: LoadState
            ) {
                headerBinding = holder.binding
            }
        }
    }

    /**
     * Returning null leaves the list without a footer row.
     */
    override fun createFooterAdapter(): LoadStateAdapter<*>? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the user whose medals and profile the view model exposes.
        viewModel.medalUserIdFlow.value = userId

        loadResource(binding.bgMedal, R.drawable.bg_medal_portrait, 1)

        val layoutManager = GridLayoutManager(requireContext(), 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Position 0 is the header and spans all 3 columns; each medal takes 1 span, giving
            // three medals per row.
            override fun getSpanSize(position: Int): Int = if (position == 0) 3 else 1
        }
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.layoutManager = layoutManager
        // Sets a first title before the user info arrives; the collector below overwrites it.
        if (SessionPref.getUserId() == userId) {
            binding.tvTitle.text = getString(R.string.my_medal)
        }
        binding.tvTitle.setTextColor(resources.getColor(R.color.white))
        binding.ivBack.setOnClickListener(ActionClickListener(this, 4))
        // Starts fully transparent, and the scroll listener raises the alpha.
        binding.topBar.alpha = 0f

        // Fade the title bar in as the header scrolls out of view
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val offset = binding.recyclerView.computeVerticalScrollOffset()
                // With a 600px header and a 150px bar the range is 450, so offset 225 gives 0.5
                // and offset 900 clamps to 1.
                val alpha =
                    offset / (headerBinding.root.height - binding.topBar.height).toFloat()
                binding.topBar.alpha = alpha.coerceIn(0f, 1f)
            }
        })

        // An own medal that is earned but not yet worn gets activated, anything else opens the dialog
        (pagingAdapter as UserMedalAdapter).onMedalClick =
            {
                if (userId != SessionPref.getUserId() || it.curLevel != 0 || it.realLevel <= 0) {
                    MedalDialog(requireActivity(), userId, it, viewModel).show()
                } else {
                    // Activates the medal at its earned level, in the view's lifecycle scope so
                    // the work is cancelled along with the view.
                    viewLifecycleOwner.lifecycleScope.launch { ActivateMedalCoroutine(it.medalId, viewModel, it.realLevel).execute() }
                }
            }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Null values are skipped, and each new user replaces the title, which shows the nick
            // for other users.
            viewModel.medalUserFlow.filterNotNull().collectLatest {
                binding.tvTitle.text = if (SessionPref.getUserId() == it.userId) {
                    getString(R.string.my_medal)
                } else {
                    String.format(getString(R.string.somebody_medal), it.nick)
                }
            }
        }
    }
}

/*
 * Shows a user's profile page with a header, follow counts, medals, role badges and a tabbed
 * pager. The profile's id comes from the "user_id" argument and is compared with
 * SessionPref.getUserId() in several places to tell whether the viewer is looking at their own
 * profile. onViewCreated first leaves the page if the user is blocked. It then wires the listeners
 * and the two tab strips, and collects two flows while the view is started. Both flows end in
 * bindUser, which fills the header from a User and calls updateFollowButton. bindUser can run many
 * times for one view, so it resets each view it changes instead of only setting it.
 */
package com.selrevik.video.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import android.graphics.Color
import com.google.android.material.tabs.TabLayoutMediator
import com.selrevik.framework.util.setOnClick
import com.selrevik.framework.util.setVisible
import com.selrevik.video.activity.ViewClickDispatcher
import com.selrevik.video.activity.ViewClickHandler
import com.selrevik.video.activity.detail.ClickDispatcher
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.databinding.FragmentUserBinding
import com.selrevik.video.fragment.home.HomeHolderPage
import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils
import com.selrevik.video.util.pref.SessionPref
import com.selrevik.video.viewmodel.FollowersViewModel
import com.selrevik.video.viewmodel.StoryViewModel
import com.selrevik.video.viewmodel.home.ProfileViewModel
import app.image.loadResourceResized
import app.image.loadUrl
import com.selrevik.video.viewmodel.CommentViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class UserFragment :
    HomeStatisticsBaseFragment<FragmentUserBinding>(
        R.layout.fragment_user,
        FragmentUserBinding::bind,
    ) {

    /**
     * Resolves to 0 both when there are no arguments and when the bundle lacks "user_id", because
     * getInt falls back to 0.
     */
    private val userIdArg: Int by lazy {
        arguments?.getInt("user_id")
            ?: 0
    }

    fun getUserId() = userIdArg

    /**
     * For user 42 viewed by session user 42 this gives page=USER_PAGE, user_id=42 and
     * is_self=true. For any other viewer is_self is false.
     */
    override fun getStatisticsParams(): HashMap<String, String> {
        return hashMapOf("page" to "USER_PAGE").apply {
            put("user_id", getUserId().toString())
            put("is_self", (getUserId() == SessionPref.getUserId()).toString())
        }
    }

    fun isInHomeHolderPage(): Boolean {
        // Checks the grandparent fragment's exact class, so a subclass of HomeHolderPage, or a
        // missing parent, gives false.
        val c = parentFragment?.parentFragment?.javaClass
        return c == HomeHolderPage::class.java
    }

    /**
     * Slides the bar username container from 120px below into place over 300 ms. The animator is
     * created once per fragment, but its target is set again in onViewCreated.
     */
    internal val avatarAnimator by lazy {
        ObjectAnimator.ofFloat(binding.llBarUsernameContainer, "translationY", 120f, 0f).apply {
            interpolator = AccelerateInterpolator()
            duration = 300
        }
    }

    internal val storyViewModel: StoryViewModel by viewModels()

    internal val followersViewModel: FollowersViewModel by viewModels()

    /**
     * Shared with the activity, unlike the story and follower models, so profile and comment state
     * outlive this fragment.
     */
    private val profileViewModel: ProfileViewModel by activityViewModels()

    internal val commentViewModel: CommentViewModel by activityViewModels()

    /**
     * Inside HomeHolderPage the base class decides. Elsewhere the back press is held only under
     * the condition below.
     */
    override fun isBackIntercepted(): Boolean {
        if (isInHomeHolderPage()) {
            return super.isBackIntercepted()
        } else {
            val commentViewModel = this.commentViewModel
            // Intercepts back only while resumed, while the comment detail is the userStory view
            // and while its state is anything other than 5.
            return if (resumed && commentViewModel.detailId.value == R.id.userStory &&
                commentViewModel.detailStateLive.value != 5
            ) {
                true
            } else {
                false
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The lazy animator may still point at a view from an earlier view lifecycle, so it is
        // aimed at the current binding.
        avatarAnimator.target = binding.llBarUsernameContainer

        // A blocked profile shows a failure toast and pops back. The return skips every other
        // setup step for the view.
        if (commentViewModel.blockedUsers.any { it.userId == getUserId() }) {
            ToastUtils.showFailureToastRes(R.string.had_block_user)
            findNavController().navigateUp()
            return
        }

        // The edit icon appears only for your own profile opened inside HomeHolderPage. Every
        // other case gets the dots icon.
        if (getUserId() == SessionPref.getUserId() && isInHomeHolderPage()) {
            binding.ivEdit.setImageResource(R.drawable.ic_edit)
        } else {
            binding.ivEdit.setImageResource(R.drawable.ic_vertical_dots)
        }
        binding.ivBack.setOnClickListener(ViewClickHandler(this, 5))
        binding.ivEdit.setOnClickListener(ClickDispatcher(this, 4))

        binding.appbar.addOnOffsetChangedListener(UserAppBarOffsetListener(this))
        binding.toolbarLayout.setOnScrimsShowListener(ToolbarCollapseListener(this))

        // Keeps one page on each side alive so that swiping between neighbouring tabs does not
        // rebuild them.
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.adapter = UserPagerAdapter(this, childFragmentManager, lifecycle)
        TabLayoutMediator(binding.tabLayout, binding.viewPager, UserTabStrategy(this)).attach()
        // Both tab strips follow the same pager, each with its own UserTabStrategy, so either one
        // can drive page changes.
        TabLayoutMediator(binding.tabLayoutSecondary, binding.viewPager, UserTabStrategy(this)).attach()

        // repeatOnLifecycle cancels both collectors when the view stops and restarts them on
        // STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // collectLatest drops an unfinished bind when a newer state arrives.
                    storyViewModel.userState.collectLatest {
                        storyStateUpdate(this@UserFragment, it)
                    }
                }
                launch {
                    // For another user's profile this coroutine ends at once, so only the story
                    // state fills the header.
                    if (getUserId() == SessionPref.getUserId()) {
                        profileViewModel.userFlow.collectLatest {
                            bindUser(this@UserFragment, it)
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val ZERO_VALUE = 0

        /** The user loaded with the stories is shown in the header. */
        fun storyStateUpdate(thiz: UserFragment, version: Int) {
            // The emitted version is ignored. The header is rebound from currentUser, and nothing
            // happens while that is null.
            thiz.storyViewModel.currentUser.getValue()?.let { bindUser(thiz, it) }
        }

        fun bindUser(thiz: UserFragment, user: User) {
            // An empty or null avatar skips loading, so both icons keep whatever image they showed
            // before.
            val avatar = user.avatar?.takeIf { it.isNotEmpty() }
            if (avatar != null) {
                loadUrl(thiz.binding.ivIcon, avatar)
                loadUrl(thiz.binding.ivBarIcon, avatar)
            }
            thiz.binding.tvUserName.text = user.nick
            thiz.binding.tvBarUsername.text = user.nick

            // Builds the info line. For example, sexText "M", region name "R" and a blank area
            // give "M ● R".
            val infoSbr = StringBuilder()
            infoSbr.append(user.sexText)
            // A region counts only if its name is non-blank after trimming, but the untrimmed name
            // is appended. The area is handled the same way.
            val region = user.region?.takeIf { !it.name?.trim().isNullOrEmpty() }
            if (region != null) {
                infoSbr.append(" ● ").append(region.name!!)
            }
            val area = user.area?.takeIf { it.trim().isNotEmpty() }
            if (area != null) {
                infoSbr.append(" ● ").append(area)
            }
            val infoText = infoSbr.toString()
            thiz.binding.tvUserDesc.text = infoText

            // The signature is read as compact-mode HTML. A blank or null signature hides the
            // view.
            val signatureText = user.signature?.takeIf { it.trim().isNotEmpty() }
            if (signatureText != null) {
                thiz.binding.tvUserSignature.visibility = View.VISIBLE
                thiz.binding.tvUserSignature.text =
                    SpannableStringBuilder.valueOf(HtmlCompat.fromHtml(signatureText, HtmlCompat.FROM_HTML_MODE_COMPACT))
            } else {
                thiz.binding.tvUserSignature.visibility = View.GONE
            }

            thiz.binding.tvCoin.text = thiz.getString(R.string.coins) + " : " + user.coin

            thiz.binding.ivMedalTitle.text = if (SessionPref.getUserId() == thiz.getUserId()) {
                thiz.getString(R.string.my_medal)
            } else {
                thiz.getString(R.string.other_medal)
            }
            // An empty medal list hides the group but is still passed to setMedals. A null list
            // skips setMedals.
            thiz.binding.groupMedal.setVisible(!user.medalList.isNullOrEmpty(), true)
            user.medalList?.let {
                thiz.binding.layoutMedalList.setMedals(it, false)
            }
            thiz.binding.groupMedal.setOnClick(ViewClickDispatcher(thiz, 5))

            thiz.binding.followersCount.text = user.followers.toString()
            thiz.binding.followingCount.text = user.following.toString()

            // The follow button is hidden on your own profile but is still updated and given a
            // listener.
            thiz.binding.tvFollowing.setVisible(SessionPref.getUserId() != thiz.getUserId(), true)
            thiz.updateFollowButton(user)

            // The flag is false for the followers list and true for the following list.
            thiz.binding.followersContainer.setOnClickListener(UserFollowListNavigator(thiz, false))
            thiz.binding.followingContainer.setOnClickListener(UserFollowListNavigator(thiz, true))

            thiz.binding.tvFollowing.setOnClickListener(FollowToggleListener(thiz, user))

            // A non-null role swaps the level views for the VIP badge, crown and wreath. A null
            // role does the reverse.
            thiz.binding.ivUserLevel.setVisible(user.role == null, true)
            thiz.binding.tvBarUserLevel.setVisible(user.role == null, true)
            thiz.binding.ivVip.setVisible(user.role != null, true)
            thiz.binding.barIvVip.setVisible(user.role != null, true)
            thiz.binding.ivIconCrown.setVisible(user.role != null, true)
            thiz.binding.ivIconWreath.setVisible(user.role != null, true)

            // reset to the default nick color
            thiz.binding.tvUserName.setTextColor(thiz.resources.getColor(R.color.text_black))

            // Because the nick colour was reset just above, a user without a role, or with a bad
            // colour, never keeps an earlier user's colour.
            val role = user.role
            if (role != null) {
                thiz.binding.ivIconCrown.loadResourceResized(R.drawable.ic_vip_head_crown_256, 0, 0)
                thiz.binding.ivIconWreath.loadResourceResized(R.drawable.ic_vip_wreath_256, 0, 0)

                role.nameColor?.takeIf { it.isNotEmpty() }?.let { nameColor ->
                    runCatching {
                        // Color.parseColor throws on a malformed string. runCatching absorbs that,
                        // and the default colour stays.
                        thiz.binding.tvUserName.setTextColor(Color.parseColor(nameColor))
                    }
                }
            }
        }
    }

    /**
     * Needs an attached activity, because requireActivity throws otherwise.
     */
    fun updateFollowButton(user: User) {
        // States 0 and 2 use white text on bg_wear_medal. States 1 and 3 use light black text on
        // bg_remove_medal. Any other value leaves the button as it was.
        when (user.followState) {
            0 -> {
                binding.tvFollowing.text = requireActivity().getString(R.string.following)
                binding.tvFollowing.setTextColor(requireActivity().resources.getColor(R.color.white))
                binding.tvFollowing.background = requireActivity().resources.getDrawable(R.drawable.bg_wear_medal)
            }

            1 -> {
                binding.tvFollowing.setTextColor(requireActivity().resources.getColor(R.color.text_black_light))
                binding.tvFollowing.text = requireActivity().getString(R.string.user_following)
                binding.tvFollowing.background = requireActivity().resources.getDrawable(R.drawable.bg_remove_medal)
            }

            2 -> {
                binding.tvFollowing.setTextColor(requireActivity().resources.getColor(R.color.white))
                binding.tvFollowing.text = requireActivity().getString(R.string.followers)
                binding.tvFollowing.background = requireActivity().resources.getDrawable(R.drawable.bg_wear_medal)
            }

            3 -> {
                binding.tvFollowing.setTextColor(requireActivity().resources.getColor(R.color.text_black_light))
                binding.tvFollowing.text = requireActivity().getString(R.string.mutual_following)
                binding.tvFollowing.background = requireActivity().resources.getDrawable(R.drawable.bg_remove_medal)
            }
        }
    }
}

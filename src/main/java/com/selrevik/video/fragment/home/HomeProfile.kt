/*
 * Shows the profile tab: a header with the signed-in user's avatar, name, medals, coins and VIP
 * expiry, above a three-column grid of paged ProfileItem entries with a full-width footer. The
 * base list fragment supplies the binding, adapter and refresh plumbing, and the companion objects
 * tell it how to bind the layout and obtain ProfileViewModel. onViewCreated wires the grid, starts
 * refreshing and, while the view is started, collects viewModel.userFlow and
 * SessionPref.userInfoFlow, which both write the same header views. Grid taps go to
 * itemClickListener, which picks an action from each item's icon resource and gates most entries
 * behind login. The loading flag and the adapter's click listener are set in onViewCreated and
 * reset when the binding and adapter are destroyed.
 */
package com.selrevik.video.fragment.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import app.config.AppConfig
import app.image.loadUriRounded
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.framework.util.DisplayUtils
import com.selrevik.framework.util.ColorUtils
import com.selrevik.framework.util.onGlobalLayout
import com.selrevik.framework.util.setVisible
import com.selrevik.video.BrowserUtils
import com.selrevik.video.FSRefreshListSimpleFragment
import com.selrevik.video.GlobalUserNavDirections
import com.selrevik.video.MedalActionDirections
import com.selrevik.video.activity.SettingActivity
import com.selrevik.video.activity.TaggedContextClickListener
import com.selrevik.video.activity.ViewClickHandler
import com.selrevik.video.activity.buyVip
import com.selrevik.video.activity.detail.ClickDispatcher
import com.selrevik.video.bean.parcel.ProfileItem
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.databinding.FragmentProfileListBinding
import com.selrevik.video.fragment.login.EmailLoginSheetDialog
import com.selrevik.video.olcs.R
import com.selrevik.video.util.FragmentViewModelFactoryLambda
import com.selrevik.video.util.FragmentViewModelStoreProvider
import com.selrevik.video.util.GlobalConfigManager
import com.selrevik.video.util.ShareUrlBuilder
import com.selrevik.video.util.pref.SessionPref
import com.selrevik.video.view.adapter.CustomViewHeaderAdapter
import com.selrevik.video.view.adapter.ProfileAdapter
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.view.dialog.LoadingDialog
import com.selrevik.video.view.list.GridDividerItemDecoration
import com.selrevik.video.viewmodel.home.HomeViewModel
import com.selrevik.video.viewmodel.home.ProfileViewModel
import com.selrevik.framework.util.concurrent.lifecycleAwareLazy
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import share.ShareHelper

/**
 * The type arguments fix the item, view holder, adapter, binding and view model types for the base
 * list fragment, whose constructor takes the layout, the binder object and the view-model lazy
 * factory.
 */
class HomeProfile :
    FSRefreshListSimpleFragment<ProfileItem, RecyclerView.ViewHolder, ProfileAdapter, FragmentProfileListBinding, ProfileViewModel>(
        R.layout.fragment_profile_list,
        BindFunction,
        ViewModelLazyFactory
    ) {
    companion object {
        /**
         * Passed to HomeViewModel.setPosition before navigating from the message, medal and daily
         * task entries.
         */
        const val DEFAULT_INDEX = 0

        /**
         * Binds an inflated fragment_profile_list view to its generated binding class for the base
         * fragment.
         */
        private object BindFunction : Function1<View, FragmentProfileListBinding> {
            override fun invoke(view: View): FragmentProfileListBinding {
                return FragmentProfileListBinding.bind(view)
            }
        }

        /**
         * Builds the lazy ProfileViewModel: the store comes from FragmentViewModelStoreProvider
         * built on both producers, and when the base passes no factory producer,
         * FragmentViewModelFactoryLambda is used instead.
         */
        private object ViewModelLazyFactory :
            Function4<Fragment, Function0<Boolean>, Function0<Boolean>, Function0<ViewModelProvider.Factory>?, Lazy<ProfileViewModel>> {
            override fun invoke(
                fragment: Fragment,
                storeProducer: Function0<Boolean>,
                extrasProducer: Function0<Boolean>,
                factoryProducer: Function0<ViewModelProvider.Factory>?,
            ): Lazy<ProfileViewModel> {
                return fragment.createViewModelLazy(
                    ProfileViewModel::class,
                    storeProducer = FragmentViewModelStoreProvider(fragment, storeProducer, extrasProducer),
                    factoryProducer = factoryProducer ?: FragmentViewModelFactoryLambda(storeProducer, fragment)
                )
            }
        }
    }


    /**
     * Last login sheet opened by ensureLoggedIn, kept so onStop can dismiss it.
     */
    private var loginDialog: EmailLoginSheetDialog? = null

    init {
        // Registers a lifecycle-bound LoadingDialog created from the host activity, with dismiss
        // as its cleanup step.
        lifecycleAwareLazy(this, { dialog: LoadingDialog -> dialog.dismiss() }, { LoadingDialog(requireActivity()) })
    }

    /**
     * Scoped to the host activity, so the same HomeViewModel instance is shared with other
     * fragments of that activity.
     */
    private val homeViewModelLazy: Lazy<HomeViewModel> = activityViewModels()

    /**
     * The position argument is ignored, and an icon with no branch below does nothing on tap.
     */
    private val itemClickListener: (ProfileItem, Int) -> Unit = { view: ProfileItem, _: Int ->
        when (view.icon) {
            R.drawable.ic_message -> {
                if (!SessionPref.isLoggedIn()) {
                    ensureLoggedIn(this)
                } else {
                    homeViewModelLazy.value.setPosition(DEFAULT_INDEX)
                    // Marks the profile list for refresh before leaving for the message screen.
                    viewModel.refreshingFlow.value = true
                    findNavController().navigate(ActionOnlyNavDirections(R.id.action_message))
                }
            }

            R.drawable.ic_profile_history -> {
                if (!SessionPref.isLoggedIn()) {
                    ensureLoggedIn(this)
                } else {
                    findNavController().navigate(ActionOnlyNavDirections(R.id.action_history))
                }
            }

            R.drawable.ic_profile_wish -> {
                if (!SessionPref.isLoggedIn()) {
                    ensureLoggedIn(this)
                } else if (!viewModel.isVipUser()) {
                    val alertDialog = ConfirmDialog.Builder()
                        .apply { setMessageRes(R.string.wish_require_vip) }
                        .apply { onConfirm = HomeProfileVipAction(this@HomeProfile) }
                        .build()
                    // Shown on the activity's fragment manager, taken from the root view's
                    // context, rather than on childFragmentManager.
                    alertDialog.show((binding.root.context as FragmentActivity).supportFragmentManager, null)
                } else {
                    val configResponse = GlobalConfigManager.globalConfigLiveData.value
                    // Navigation needs the global config to be loaded; while configs is null the
                    // tap has no effect.
                    if (configResponse?.configs != null) {
                        findNavController().navigate(ActionOnlyNavDirections(R.id.action_video_wish))
                    }
                }
            }
            R.drawable.ic_medal -> {
                if (!SessionPref.isLoggedIn()) {
                    ensureLoggedIn(this)
                } else {
                    homeViewModelLazy.value.setPosition(DEFAULT_INDEX)
                    findNavController().navigate(
                        MedalActionDirections(SessionPref.getUserId())
                    )
                }
            }

            R.drawable.ic_profile_48dp -> {
                // This branch uses ensureLoggedIn's result directly and navigates only when it
                // returns true and the stored user id is positive; for example, an id of 0
                // navigates nowhere.
                if (ensureLoggedIn(this)) {
                    SessionPref.getUserId().takeIf { it > 0 }?.let {
                        findNavController().navigate(
                            GlobalUserNavDirections(it)
                        )
                    }
                }
            }

            R.drawable.ic_daily_task -> {
                if (!SessionPref.isLoggedIn()) {
                    ensureLoggedIn(this)
                } else {
                    homeViewModelLazy.value.setPosition(DEFAULT_INDEX)
                    findNavController().navigate(ActionOnlyNavDirections(R.id.action_daily))
                }
            }

            R.drawable.ic_profile_download -> {
                if (!SessionPref.isLoggedIn()) {
                    ensureLoggedIn(this)
                } else {
                    findNavController().navigate(ActionOnlyNavDirections(R.id.action_global_download))
                }
            }

            R.drawable.ic_profile_star -> {
                if (!SessionPref.isLoggedIn()) {
                    ensureLoggedIn(this)
                } else {
                    findNavController().navigate(ActionOnlyNavDirections(R.id.action_favorite))
                }
            }
            // Needs no login; confirming runs WebsiteFallbackInvoker.
            R.drawable.ic_profile_web -> {
                val alertDialog = ConfirmDialog.Builder()
                    .apply { setMessageRes(R.string.web) }
                    .apply { onConfirm = WebsiteFallbackInvoker(this@HomeProfile) }
                    .build()
                alertDialog.show(childFragmentManager, null)
            }
            R.drawable.ic_settings -> {
                // Settings opens as a separate activity through an explicit intent, not through
                // the nav graph.
                val requireActivity = requireActivity()
                val intent = Intent()
                intent.setClass(requireActivity, SettingActivity::class.java)
                requireActivity.startActivity(intent)
            }
            R.drawable.profile_ic_feedback -> {
                // 意见反馈
                GlobalConfigManager.globalConfigLiveData.value?.configs?.let {
                    // Feedback and share both read the global config and do nothing before it has
                    // loaded.
                    BrowserUtils.openUrl(requireContext(), it.contact.orEmpty())
                }
            }
            R.drawable.profile_ic_share -> {
                // 分享好友
                GlobalConfigManager.globalConfigLiveData.value?.configs?.let {
                    share(it.shareDescription, it.shareUrl)
                }
            }
            // The logout confirmation colours confirm gray and cancel with the accent colour;
            // confirming runs PrefInitializer.
            R.drawable.ic_profile_logout -> {
                ConfirmDialog.Builder()
                    .apply { setMessageRes(R.string.setting_sign_out_title) }
                    .apply { setConfirmTextRes(R.string.profile_logout) }
                    .apply { onConfirm = PrefInitializer }
                    .apply { confirmTextColor = ColorUtils.getColor2(R.color.gray_black) }
                    .apply { cancelTextColor = ColorUtils.getColor2(R.color.colorAccent) }
                    .build()
                    .show(childFragmentManager, null)
            }
            R.drawable.ic_profile_copyright -> {
                ConfirmDialog.Builder()
                    .apply { setMessageRes(R.string.copyright) }
                    .apply { onConfirm = EmptyCallback }
                    .build()
                    .show(childFragmentManager, null)
            }
        }
    }

    /**
     * Returns true when signed in; otherwise it opens an EmailLoginSheetDialog on the profile's
     * activity, stores it in loginDialog and returns false. With no attached activity nothing is
     * shown, but false is still returned.
     */
    private fun ensureLoggedIn(profile: HomeProfile): Boolean =
        if (SessionPref.isLoggedIn()) true else {
            profile.activity?.let { fragmentActivity -> EmailLoginSheetDialog(fragmentActivity).also { profile.loginDialog = it }.show() }
            false
        }

    /**
     * Builds the share text from the description and URL with the android_share tag, then hands it
     * to ShareHelper with share code 1001.
     */
    private fun share(shareDescription: String?, url: String?) {
        val shareText = ShareUrlBuilder.build(shareDescription, url, "android_share")
        ShareHelper.share(
            activity = requireActivity(),
            shareUrl = shareText,
            shareCode = 1001,
        )
    }


    /**
     * Writes one User into the header views, so it is run on the main thread.
     */
    private class UserViewUpdater(private val profile: HomeProfile, private val user: User) {
        fun run() {
            profile.binding.dvAvatar.loadUriRounded(user.avatar.toUri(), DisplayUtils.dpToPxByDensity(82))
            profile.binding.tvNickname.text = user.nick
            // A null medal list hides the medal group; an empty non-null list still shows it.
            user.medalList?.also {
                profile.binding.groupMedal.setVisible(true, true)
                profile.binding.layoutMedalList.setMedals(it, false)
            } ?: run {
                profile.binding.groupMedal.setVisible(false, true)
            }
            // The label is the localized coins string, then " : ", then the count; for example,
            // 120 coins ends in " : 120".
            profile.binding.tvCoin.text = profile.getString(com.selrevik.video.olcs.R.string.coins) + " : " + user.coin
            profile.binding.tvCoin.setVisible(true, true)
            profile.binding.ivCoin.setVisible(true, true)
            // A non-null role is what marks VIP here: the icon, the expiry text and the arrow all
            // follow its presence.
            profile.binding.ivVip.setVisible(user.role != null, true)
            profile.binding.tvVipExpired.setVisible(user.role != null, true)
            profile.binding.ivVipExpiredArrow.setVisible(user.role != null, true)
            // expireDate is passed to Date as epoch milliseconds and formatted as yyyy-MM-dd in
            // the default locale and time zone.
            user.role?.let {
                profile.binding.tvVipExpired.text = "VIP会员：" +
                        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(it.expireDate))
            }
        }
    }

    /**
     * Only bumps the view model's refresh counter; how that reloads data is up to
     * ProfileViewModel.
     */
    fun refreshProfile() {
        viewModel.increaseRefreshCount()
    }

    /**
     * Confirming calls buyVip with a VipBuyResultCallback bound to this fragment; requireActivity
     * makes this valid only while the fragment is attached.
     */
    public fun showVipBuyAgainDialog() {
        val message = AppConfig.context.getString(R.string.vip_buy_again)
        val vipBuyAction = { buyVip(requireActivity(), VipBuyResultCallback(this)) }

        val alertDialog = ConfirmDialog.Builder()
            .apply { setMessageText(message) }
            .apply { onConfirm = vipBuyAction }
            .build()
        alertDialog.show(requireActivity().supportFragmentManager, null)
    }

    override fun onBindingDestroy(binding: FragmentProfileListBinding) {
        super.onBindingDestroy(binding)
        // Clears the loading flag set in onViewCreated so it does not stay true after the view is
        // gone.
        viewModel.loadingFlow.value = false
    }

    fun shouldShowFooter() = true

    // Shares MainActivity's ProfileViewModel, whose refresh a paid trade code triggers.
    override fun activityCache(): Boolean = true

    override fun createAdapter(): ProfileAdapter = ProfileAdapter()

    /**
     * Paged grid items come straight from viewModel.profilePagingFlow.
     */
    override fun createPagingData(): Flow<PagingData<ProfileItem>> =
        viewModel.profilePagingFlow

    /**
     * The footer is a static item_profile_footer view; the span lookup in onViewCreated gives it
     * the full row.
     */
    override fun createFooterAdapter(): LoadStateAdapter<*> = CustomViewHeaderAdapter<Any>(R.layout.item_profile_footer)

    override fun onStop() {
        super.onStop()
        // Closes any login sheet left open so it does not stay up after the fragment stops.
        loginDialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.statusBarSplit.layoutParams as ViewGroup.MarginLayoutParams).topMargin = statusBarHeight
        // Starts the base class refresh as soon as the view exists, before the collectors are
        // launched.
        startRefreshing()
        // Collect the header data while the view is at least started
        val minState = Lifecycle.State.STARTED
        if (minState == Lifecycle.State.INITIALIZED || minState == Lifecycle.State.DESTROYED) {
            throw IllegalArgumentException("minState must be between INITIALIZED and DESTROYED")
        }
        // repeatOnLifecycle restarts the three child coroutines each time the view reaches STARTED
        // and cancels them when it drops below.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
                launch {
                    // collectLatest cancels an unfinished header update when a newer user arrives;
                    // null users are skipped, so the header keeps its earlier values.
                    viewModel.userFlow.collectLatest { user ->
                        user ?: return@collectLatest
                        withContext(Dispatchers.Main) {
                            UserViewUpdater(this@HomeProfile, user).run()
                        }
                    }
                }
                launch {
                    // Session info also drives the header: a null value (signed out) shows the
                    // launcher icon and app name and hides the VIP, coin and medal views. This can
                    // overwrite what the userFlow collector wrote, whichever emits last.
                    SessionPref.userInfoFlow.collectLatest { userInfo ->
                        val avatar = if (userInfo == null) {
                            // Builds a res: URI whose path is the launcher icon's resource id, so
                            // the same image loader call handles both cases.
                            Uri.Builder().scheme("res").path(R.drawable.ic_launcher.toString()).build()
                        } else {
                            userInfo.avatar.toUri()
                        }
                        binding.dvAvatar.setVisible(true, false)
                        binding.dvAvatar.loadUriRounded(avatar, DisplayUtils.dpToPxByDensity(82))
                        if (null == userInfo) {
                            binding.run {
                                ivVip.setVisible(false, true)
                                tvCoin.setVisible(false, true)
                                ivCoin.setVisible(false, true)
                                groupMedal.setVisible(false, true)
                                tvNickname.text = getString(R.string.app_name)
                                tvVipExpired.setVisible(false, true)
                                ivVipExpiredArrow.setVisible(false, true)
                            }
                        } else {
                            binding.tvNickname.text = userInfo.nick
                        }
                    }
                }
                launch {
                    // Resets the profile dot count each time the collectors start.
                    viewModel.profileDotCountFlow.value = 0
                }
            }
        }
        // Taps go through itemClickListener until onAdapterDestroy clears it.
        pagingAdapter.onItemClick = itemClickListener
        viewModel.loadingFlow.value = true


        binding.groupMedal.onGlobalLayout {
            getContext() ?: return@onGlobalLayout
        }

        binding.dvAvatar.setOnClickListener(ViewClickHandler(this, 7))

        val context = requireContext()
        // Three columns; ordinary items take one span each.
        val layoutManager = GridLayoutManager(context, 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // A position equal to itemCount is one past the last item, which is the footer. For
            // example, with 7 items positions 0 to 6 take one span each and position 7 takes all
            // 3.
            override fun getSpanSize(position: Int): Int {
                // The footer spans the whole row
                return if (pagingAdapter.itemCount == position) 3 else 1
            }
        }
        // With no item animator, paged updates redraw in place without animating.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.layoutManager = layoutManager
        // The same 2px drawable divides both rows and columns.
        recyclerView.addItemDecoration(
            GridDividerItemDecoration(context).apply {
                horizontalDivider = resources.getDrawable(R.drawable.divider_2px)
                verticalDivider = resources.getDrawable(R.drawable.divider_2px)
            })
        binding.ivScan.setOnClickListener(ClickDispatcher(this, 7))
        binding.tvVipExpired.setOnClickListener(TaggedContextClickListener(this, 6))
        binding.ivVipExpiredArrow.setOnClickListener {
            showVipBuyAgainDialog()
        }
    }

    override fun onAdapterDestroy(adapter: ProfileAdapter) {
        super.onAdapterDestroy(adapter)
        // Drops the listener so the destroyed adapter no longer references this fragment's lambda.
        adapter.onItemClick = null
    }
}

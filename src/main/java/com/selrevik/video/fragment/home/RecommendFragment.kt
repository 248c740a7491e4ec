/*
 * Shows the home screen's swipeable channel pages, with a tab indicator and a search header.
 * Channels are fetched once through RecommendViewModel or restored from saved state. updateTabs
 * puts a leading recommend channel in front, filters the list by the cat-2 setting in SettingPref,
 * and reconciles the adapter's mChannel with the result before rebuilding the indicator. The page
 * callback forwards scroll events to the indicator and calls onChannelSelected, which publishes
 * the channel, sets the search hint and may show a notice dialog. LiveData observers re-run the
 * tabs, the hint or a page refresh when the adult setting, the search hint or the home tab emits.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import api.response.ApiErrorResponse
import api.response.ApiFailureResponse
import api.response.ApiSuccessResponse
import com.google.common.collect.ImmutableList
import com.selrevik.framework.util.ColorUtils
import com.selrevik.video.FSBaseFragment
import com.selrevik.video.bean.netapi.response.home.ChannelListResponse
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.databinding.FragmentHomeRecommendBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.activity.ChangeObserver
import com.selrevik.video.activity.DispatchingClickListener
import com.selrevik.video.activity.TaggedCallbackObserver
import com.selrevik.video.activity.TaggedUpnpObserver
import com.selrevik.video.activity.detail.DialogClickListener
import com.selrevik.video.util.AdultSettingManager
import com.selrevik.video.util.GlobalConfigManager
import com.selrevik.video.util.ToastUtils
import com.selrevik.video.util.pref.SettingPref
import com.selrevik.video.view.PageState
import com.selrevik.video.view.adapter.home.RecommendListAdapter
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.viewmodel.home.HomeViewModel
import com.selrevik.video.viewmodel.home.RecommendViewModel
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class RecommendFragment :
    FSBaseFragment<FragmentHomeRecommendBinding>(R.layout.fragment_home_recommend, FragmentHomeRecommendBinding::bind) {
    /**
     * The full unfiltered list, including the inserted recommend channel; null means not loaded
     * yet, so loadChannels fetches it.
     */
    private var channels: ArrayList<Channel>? = null
    /**
     * The visible subset, kept in pager order; onChannelSelected reads it by page position.
     */
    var filterChannels: ArrayList<Channel>? = null

    internal val recommendViewModel: RecommendViewModel by activityViewModels()

    private val homeViewModel: HomeViewModel by activityViewModels()

    private lateinit var recommendAdapter: RecommendListAdapter
    /**
     * Reset in onViewCreated so that the first onPageSelected after a view is created triggers
     * onChannelSelected exactly once; later selections wait for the idle scroll state instead.
     */
    private var pendingInitialSelect = true
    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            binding.magicIndicator.navigator?.onPageScrollStateChanged(state)
            // Acting only on idle keeps a swipe across several pages from selecting each page it
            // passes.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                onChannelSelected(binding.viewPager.currentItem)
            }
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int,
        ) {
            binding.magicIndicator.navigator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            binding.magicIndicator.onPageSelected(position)
            if (pendingInitialSelect) {
                onChannelSelected(position)
                pendingInitialSelect = false
            }
        }
    }

    /**
     * Unregistering the callback and dropping the adapter stops the destroyed view's pager from
     * holding the callback and adapter, which both reach back into this fragment.
     */
    override fun onBindingDestroy(binding: FragmentHomeRecommendBinding) {
        super.onBindingDestroy(binding)
        binding.viewPager.apply {
            unregisterOnPageChangeCallback(pageCallback)
            adapter = null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving both lists lets a recreated view find channels non-null, so loadChannels skips
        // the network fetch.
        outState.putParcelableArrayList("filter-channels", filterChannels)
        outState.putParcelableArrayList("channels", channels)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pendingInitialSelect = true
        if (savedInstanceState != null) {
            val savedFilterChannels = savedInstanceState.getParcelableArrayList<Channel>("filter-channels")
            val savedChannels = savedInstanceState.getParcelableArrayList<Channel>("channels")
            filterChannels = savedFilterChannels
            channels = savedChannels
        }
        // Keeps up to two pages on each side of the current one created.
        binding.viewPager.offscreenPageLimit = 2
        recommendAdapter = RecommendListAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        binding.viewPager.apply {
            adapter = recommendAdapter
        }
        binding.etSearch.setOnClickListener(DispatchingClickListener(this, 3))
        binding.ivSearch.setOnClickListener(DialogClickListener(this, 3))
        binding.ivHistory.setOnClickListener(RecommendHeaderClickListener(this, 7))
        binding.ivDownload.setOnClickListener(RecommendHeaderClickListener(this, 6))
        binding.loadingView.setOnRetryListener { loadChannels() }
        binding.viewPager.registerOnPageChangeCallback(pageCallback)

        loadChannels()
        // updateTabs runs when the stored channelId differs from the emitted value; the new value
        // is then stored.
        AdultSettingManager.adultLiveData.observe(viewLifecycleOwner, ForwardingObserver({ it: Any? ->
            if (recommendViewModel.channelId != it) {
                updateTabs()
            }
            recommendViewModel.channelId = it as Int
        }, 0))
        // The hint is applied only after a channel has been published; a catId 2 channel always
        // gets the fixed hint.
        GlobalConfigManager.searchHint.observe(viewLifecycleOwner, TaggedCallbackObserver(1) {
            recommendViewModel.channels.getValue()?.let { channel ->
                binding.etSearch.hint = if (channel.catId == 2) {
                    getString(R.string.recmd_search_hint_2)
                } else {
                    it as String?
                }
            }
        })
        // When the home tab emits, the current page's fragment is found by the "f" plus position
        // tag and refreshed.
        homeViewModel.tabIndexLive.observe(viewLifecycleOwner, TaggedUpnpObserver({ it: Any? ->
            if (it == R.id.nav_home) {
                (childFragmentManager
                    .findFragmentByTag("f" + binding.viewPager.currentItem) as? RecommendListFragment)?.startRefreshing()
            }
        }, 2))
    }

    /**
     * With cached channels the content shows at once. Otherwise the loading state shows and the
     * fetch result is observed. Both failure kinds set ERROR, and the retry listener calls this
     * method again.
     */
    private fun loadChannels() {
        if (channels != null) {
            binding.viewModel = PageState.CONTENT
            updateTabs()
        } else {
            binding.viewModel = PageState.LOADING
            recommendViewModel.fetchChannelList()
                .observe(viewLifecycleOwner, ChangeObserver(2) {
                    when (it) {
                        is ApiSuccessResponse<*> -> {
                            channels?.clear()
                            // A null list from the response becomes empty; updateTabs then
                            // switches the page state to CONTENT.
                            channels = ArrayList((it.body as ChannelListResponse).list.orEmpty())
                            updateTabs()
                        }

                        is ApiFailureResponse<*> -> {
                            ToastUtils.showFailureToast(it.message, false)
                            binding.viewModel = PageState.ERROR
                        }

                        is ApiErrorResponse<*> -> {
                            ToastUtils.showFailureToastRes(R.string.fbk_failure)
                            binding.viewModel = PageState.ERROR
                        }

                        else -> {}
                    }
                })
        }
    }

    private fun updateTabs() {
        val channelList = channels ?: return

        // contains uses Channel's equals, so repeated calls do not insert a second recommend entry
        // at the front.
        val recomm = Channel(0, getString(R.string.home_tab_recommend), null, 1, 0)
        if (!channelList.contains(recomm)) {
            channelList.add(0, recomm)
        }

        binding.viewModel = PageState.CONTENT
        // A setting of 0 hides catId 2 channels; any other value keeps them all.
        val filterList = (if (SettingPref.getCat2Handle() == 0) channelList.filter { it.catId != 2 } else channelList)
            .orEmpty()
            .let { ArrayList(it) }
        filterChannels = filterList

        // A snapshot copy is compared, and only by size, so equal sizes leave mChannel untouched
        // even if the contents differ. Example: mChannel [R,A,B,C] against filterList [R,A,C]
        // gives diff [B], which is removed.
        val dataset = ImmutableList.copyOf(recommendAdapter.mChannel)
        if (dataset.size > filterList.size) {
            // remove the diff from dataset
            val diff = ArrayList<Channel>()
            dataset.forEach {
                if (!filterList.contains(it)) {
                    diff.add(it)
                }
            }
            recommendAdapter.mChannel.removeAll(diff)
            recommendAdapter.notifyDataSetChanged()
        } else if (dataset.size < filterList.size) {
            // add the diff to dataset
            val diff = ArrayList<Channel>()
            filterList.forEach {
                if (!dataset.contains(it)) {
                    diff.add(it)
                }
            }
            // New channels are inserted at their index in the full list, in ascending order,
            // clamped to the adapter size. Example: channelList [R,A,B,C] and mChannel [R,A,C]
            // give diff [B] at index 2, so mChannel becomes [R,A,B,C].
            val indxs = diff.map { channelList.indexOf(it) }.sorted()
            indxs.forEachIndexed { index, i ->
                val channel = channelList[i]
                val localIdx = recommendAdapter.mChannel.let { list ->
                    if (i > list.size) list.size else i
                }
                recommendAdapter.mChannel.add(localIdx, channel)
            }
            recommendAdapter.notifyDataSetChanged()
        }

        // Existing page fragments whose channel no longer matches the filtered item at their index
        // are retargeted to it and refreshed.
        filterChannels?.forEachIndexed { index, item ->
            val tag = "f$index"
            val fragment = childFragmentManager.findFragmentByTag(tag) as? RecommendListFragment
            if (fragment != null && fragment.channel != item) {
                fragment.channel = item
                fragment.refreshData(false, true, true)
            }
        }

        // A fresh navigator rebuilds the tabs from the current lists, and re-selecting the current
        // item keeps the indicator in step with the pager.
        binding.magicIndicator.setNavigator(CommonNavigator(requireContext()).apply { adapter = ChannelNavigator(this@RecommendFragment) })
        binding.magicIndicator.onPageSelected(binding.viewPager.currentItem)
    }

    /**
     * For a catId 2 page with a non-empty notice, a non-cancelable dialog shows only while the
     * cat-2 setting is still -1. Its confirm and cancel actions each get the page fragment. The
     * dialog is skipped when that fragment's manager has already saved state, since a transaction
     * then would throw.
     */
    private fun onChannelSelected(position: Int) {
        if (isAdded) {
            val fragment =
                childFragmentManager.findFragmentByTag("f$position") as? RecommendListFragment
            if (fragment != null) {
                val channel = fragment.channel
                if (channel.catId == 2) {
                    val notice = channel.notice
                    if (!notice.isNullOrEmpty()) {
                        val selection = SettingPref.getCat2Handle()
                        if (selection == -1) {
                            val clickListener = ConfirmDialog.Builder().apply {
                                setMessageText(notice)
                                setConfirmTextRes(R.string.continue_browser)
                                setCancelTextRes(R.string.close_forever)
                                onConfirm = RecommendRefreshAction(fragment)
                                onCancel = LaunchRefreshAction(fragment)
                                confirmTextColor = ColorUtils.getColor2(R.color.colorAccent)
                                cancelTextColor = ColorUtils.getColor2(R.color.textPrimary)
                                autoDismiss = true
                            }.build()
                            clickListener.isCancelable = false
                            if (!fragment.childFragmentManager.isStateSaved) {
                                clickListener.show(fragment.childFragmentManager, null)
                            }
                        }
                    }
                }
            }
        }
        // Positions beyond filterChannels are ignored. Otherwise the channel is published, and the
        // hint falls back to the cat-2 string when no global hint is set.
        filterChannels?.getOrNull(position)?.let { channel ->
            recommendViewModel.channels.setValue(channel)
            binding.etSearch.hint = if (channel.catId == 2) {
                getString(R.string.recmd_search_hint_2)
            } else {
                GlobalConfigManager.searchHint.value ?: getString(R.string.recmd_search_hint_2)
            }
        }
    }
}

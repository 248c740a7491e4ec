/*
 * Shows a three-column grid of paged series filtered by a condition held in the view model, with a
 * header of six choice groups above it. When the view model publishes the available conditions,
 * applyConditions rebuilds the full and visible channel lists and may replace the condition's
 * channel. The observer then fills each header group from that response and reinstalls the
 * header's change listener. The builder methods mark entries as selected by comparing them with
 * the current condition, so they must run after applyConditions has settled the channel. The
 * chosen condition and the loaded conditions survive recreation through the saved-instance bundle.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.framework.util.StringUtils
import com.selrevik.video.activity.TaggedChangeObserver
import com.selrevik.video.activity.TaggedUpnpObserver
import com.selrevik.video.activity.detail.ClickDispatcher
import com.selrevik.video.bean.netapi.response.filter.FilterConditionResponse
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.bean.parcel.FilterCondition
import com.selrevik.video.bean.parcel.FilterShowType
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ActivityFilterBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.util.AdultSettingManager
import com.selrevik.video.util.ToastUtils
import com.selrevik.video.util.pref.SettingPref
import com.selrevik.video.util.vm
import com.selrevik.video.view.PageState
import com.selrevik.video.view.adapter.GridHeaderSpacingItemDecoration
import com.selrevik.video.view.adapter.filter.FilterHeaderAdapter
import com.selrevik.video.view.adapter.search.SearchListAdapter
import com.selrevik.video.view.filter.ResourceFilterHeader
import com.selrevik.video.view.filter.ResourceFilterHeader.FilterItem
import com.selrevik.video.viewmodel.filter.FilterViewModel
import kotlinx.coroutines.flow.Flow

class FilterFragment : HomeStatisticsListFragment<Series, RecyclerView.ViewHolder, SearchListAdapter, ActivityFilterBinding, FilterViewModel>(R.layout.activity_filter, ActivityFilterBinding::bind, ::vm) {
    /**
     * Every channel from the latest conditions response; only applyConditions refills it.
     */
    private val channels = ArrayList<Channel>()
    /**
     * The channels shown in the header after the category filter in applyConditions; both the
     * channel group and the fallback channel come from this list.
     */
    internal val visibleChannels = ArrayList<Channel>()

    internal var filterHeader: ResourceFilterHeader? = null
    /**
     * Used twice: as the adapter position that spans a full row, and as the index into
     * visibleChannels of the fallback channel.
     */
    private var initialIndex: Int = INITIAL_INDEX

    override fun createPagingData(): Flow<PagingData<Series>> = viewModel.resources

    /** The channel the filter shows, handed to the search page. */
    internal val channelId: Int get() = viewModel.condition.value!!.channelId

    override fun getStatisticsParams(): HashMap<String, String> {
        return hashMapOf(
            "page" to "FILTER"
        )
    }

    override fun createAdapter(): SearchListAdapter {
        val adapter = SearchListAdapter()
        // PREVENT_WHEN_EMPTY holds back restoring the scroll position until the adapter has items,
        // so a restored position is not lost while the first page loads.
        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        return adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation the existing condition object is changed in place. A missing arguments
        // bundle gives channel 1, while a bundle without the key gives 0, which applyConditions
        // later replaces with the first visible channel.
        if (savedInstanceState == null) {
            val condition = viewModel.condition.value!!
            condition.channelId = arguments?.getInt("channelId") ?: 1
        } else {
            // After recreation, both the chosen condition and the last conditions response come
            // back under the keys written by onSaveInstanceState.
            viewModel.condition.value = savedInstanceState.getParcelable<FilterCondition>(BUNDLE_KEY_FILTER_CONDITION)
            val model = viewModel
            model.restoreConditions(savedInstanceState.getParcelable<FilterConditionResponse>(BUNDLE_KEY_FILTER_CONDITIONS))
        }
    }

    override fun createHeaderAdapter(): LoadStateAdapter<*> {
        val ctx = requireContext()
        // The header is kept in a field so the conditions observer can fill its groups;
        // onDestroyView drops it again.
        filterHeader = ResourceFilterHeader(ctx)
        return FilterHeaderAdapter(filterHeader!!)
    }

    override fun setupViews() {
        super.setupViews()

        val gridLayoutManager = GridLayoutManager(requireContext(), 3)
        // the header takes the full row, as does the only item of an empty list
        gridLayoutManager.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                // Example with itemCount 10 and spanCount 3: position 0 gets 3 spans and position
                // 1 gets 1, so three series sit in each row; with itemCount 0, every position gets
                // 3.
                override fun getSpanSize(position: Int): Int {
                    val startSpan = initialIndex
                    val itemCount = pagingAdapter.itemCount
                    if (itemCount == 0) {
                        return gridLayoutManager.spanCount
                    } else if (position == startSpan) {
                        return gridLayoutManager.spanCount
                    }
                    return 1
                }
            }

        recyclerView.addItemDecoration(GridHeaderSpacingItemDecoration())
        recyclerView.layoutManager = gridLayoutManager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivBack.setOnClickListener { _ -> activity?.finish() }
        binding.ivSearch.setOnClickListener(ClickDispatcher(this, 2))
        pagingAdapter.onItemClick = FilterSeriesClickAction(this)
        AdultSettingManager.adultLiveData.observe(viewLifecycleOwner, TaggedUpnpObserver(Cat2StateObserver(this), 1))

        // Order matters here: applyConditions runs first, so visibleChannels and the condition's
        // channel are current before any group reads them.
        viewModel.conditions.observe(viewLifecycleOwner, PlayerCastStateObserver({ it: FilterConditionResponse ->
            if (FilterFragment.applyConditions(this, it)) {
                // A true result means the channel was replaced, so the refresh spinner is shown.
                refreshLayout?.isRefreshing = true
            }
            val channels = it.channels
            // With no channels at all, the toast is shown and no group is filled, and the change
            // listener is not installed for this response.
            if (StringUtils.isEmpty(channels)) {
                ToastUtils.showFailureToastRes(R.string.channel_is_empty)
                return@PlayerCastStateObserver
            }

            filterHeader?.populateGroup(
                0,
                buildChannelHeaders(visibleChannels)
            )

            val sorts = it.sorts
            // The sort group has no leading all entry; an entry is marked when its id equals the
            // condition's sort.
            filterHeader?.populateGroup(
                1,
                ArrayList<FilterItem>().apply {
                    if (StringUtils.isNotEmpty(sorts)) {
                        sorts.forEach { p ->
                            add(
                                FilterItem(
                                    p.title,
                                    p.id,
                                    p.id == viewModel.condition.value!!.sort
                                )
                            )
                        }
                    }
                }
            )

            val countries = it.regions
            filterHeader?.populateGroup(
                3,
                ArrayList<FilterItem>().apply {
                    // The all-regions entry uses id 0 and is always passed as selected; a region
                    // whose id equals the condition's regionId is marked as well.
                    add(
                        FilterItem(
                            getString(R.string.filter_all_region),
                            0,
                            true
                        )
                    )
                    if (StringUtils.isNotEmpty(countries)) {
                        countries.forEach { p ->
                            add(
                                FilterItem(
                                    p.regionName,
                                    p.regionId,
                                    p.regionId == viewModel.condition.value!!.regionId
                                )
                            )
                        }
                    }
                }
            )


            val types = it.typesMap
            // Read after applyConditions, so the show types follow any channel it substituted.
            val channelId = viewModel.condition.value!!.channelId
            filterHeader?.populateGroup(
                4,
                buildShowTypeHeaders(
                    types,
                    channelId
                )
            )

            val langs = it.langs
            filterHeader?.populateGroup(
                2,
                ArrayList<FilterItem>().apply {
                    add(
                        FilterItem(
                            getString(R.string.filter_all_lang),
                            0,
                            true
                        )
                    )
                    if (StringUtils.isNotEmpty(langs)) {
                        langs.forEach { p ->
                            add(
                                FilterItem(
                                    p.langName,
                                    p.langId,
                                    p.langId == viewModel.condition.value!!.langId
                                )
                            )
                        }
                    }
                }
            )

            val yearRanges = it.yearRanges
            filterHeader?.populateGroup(
                5,
                ArrayList<FilterItem>().apply {
                    // Year ranges are matched by their code string rather than by a number, and
                    // the all entry carries an empty code.
                    add(
                        FilterItem(
                            getString(R.string.filter_all_year),
                            "",
                            true
                        )
                    )
                    if (StringUtils.isNotEmpty(yearRanges)) {
                        yearRanges.forEach { p ->
                            add(
                                FilterItem(
                                    p.name,
                                    p.code,
                                    p.code == viewModel.condition.value!!.yearRang
                                )
                            )
                        }
                    }
                }
            )

            // The listener is reinstalled on every conditions update, carrying this response.
            filterHeader?.setConditionChangeListener(ResourceFilterHeader.ConditionChangeListener(this, it))
        }, 0))

        // Selecting this tab reloads the data; other tab ids are ignored.
        homeViewModel().tabIndexLive.observe(viewLifecycleOwner, TaggedChangeObserver({ it: Any? ->
            if (it == R.id.video_filter) refreshData()
        }, 1))
        showPage(PageState.LOADING)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The conditions response is saved too, so onCreate can hand it back to restoreConditions
        // after recreation.
        outState.putParcelable(BUNDLE_KEY_FILTER_CONDITION, viewModel.condition.value)
        outState.putParcelable(BUNDLE_KEY_FILTER_CONDITIONS, viewModel.conditions.value)
    }

    internal fun buildShowTypeHeaders(
        typesMap: Map<Int, List<FilterShowType>>?,
        channelId: Int
    ): ArrayList<FilterItem> {
        val titles = ArrayList<FilterItem>()
        // A null or empty map yields an empty group with no all entry, while a map that lacks
        // channelId yields only the all entry. For example, the map {1: [a, b]} with channel 2
        // gives one item, and with channel 1 gives three.
        if (typesMap == null || typesMap.isEmpty()) {
            return titles
        }
        val showTypes = typesMap.getOrElse(channelId) { listOf() }
        titles.add(
            FilterItem(
                getString(R.string.filter_all_show),
                0,
                true
            )
        )
        showTypes.forEach { p ->
            titles.add(
                FilterItem(
                    p.showTypeName,
                    p.showTypeId,
                    p.showTypeId == viewModel.condition.value!!.typeId
                )
            )
        }
        return titles
    }

    /**
     * Each visible channel becomes one entry, marked when its id equals the condition's channel;
     * no all entry is added, so an empty list gives an empty group.
     */
    internal fun buildChannelHeaders(channels: ArrayList<Channel>): ArrayList<FilterItem> {
        val titles = ArrayList<FilterItem>()
        if (StringUtils.isNotEmpty(channels)) {
            channels.forEach { p ->
                titles.add(
                    FilterItem(
                        p.channelName,
                        p.channelId,
                        p.channelId == viewModel.condition.value!!.channelId
                    )
                )
            }
        }
        return titles
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released with the view because it was built with the view's context; the next
        // createHeaderAdapter creates a new one.
        filterHeader = null
    }

    companion object {
        private const val BUNDLE_KEY_FILTER_CONDITIONS = "filter_conditions"
        private const val BUNDLE_KEY_FILTER_CONDITION = "filter_condition"

        private const val INITIAL_INDEX = 0

        /**
         * Called from the conditions observer before any group is filled; it refills both channel
         * lists and returns whether the condition's channel had to change.
         */
        internal fun applyConditions(
            thiz: FilterFragment,
            conditions: FilterConditionResponse
        ): Boolean {
            // update all channels
            thiz.channels.clear()
            val c = thiz.channels
            thiz.visibleChannels.clear()
            val vc = thiz.visibleChannels
            c.addAll(conditions.channels)

            // channels of category 2 are hidden unless the setting allows them
            val displayableChannels = if (SettingPref.getCat2Handle() == 0) {
                c.filter { it.catId != 2 }
            } else {
                c
            }
            vc.addAll(displayableChannels)

            // A channel id of zero or less, or one not among the visible channels, falls back to
            // the channel at initialIndex, or to 0 when no channel is visible. Example: condition
            // channel 5 with visible channels 1 and 3 gives 1, while condition channel 3 keeps 3.
            var preferredChannelId =
                if (thiz.viewModel.condition.value!!.channelId <= 0) {
                    if (vc.isNotEmpty()) {
                        vc[thiz.initialIndex].channelId
                    } else {
                        0
                    }
                } else {
                    val channelIds =
                        vc.filter {
                            it.channelId == thiz.viewModel.condition.value!!.channelId
                        }
                    if (channelIds.isNotEmpty())
                        thiz.viewModel.condition.value!!.channelId
                    else {
                        if (vc.isNotEmpty()) {
                            vc[thiz.initialIndex].channelId
                        } else {
                            0
                        }
                    }
                }

            val conditionChanged = preferredChannelId != thiz.viewModel.condition.value!!.channelId
            if (conditionChanged) {
                // A copy is assigned rather than the object being changed in place, so observers
                // of condition receive a new value.
                thiz.viewModel.condition.value =
                    thiz.viewModel.condition.value!!.copy(channelId = preferredChannelId)
            }

            return conditionChanged
        }
    }
}

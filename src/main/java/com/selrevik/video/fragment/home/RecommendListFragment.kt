/*
 * Shows one home channel as a paged, refreshable list. The channel travels in the fragment's
 * arguments. createPagingData builds a pager whose source fetches that channel's pages from
 * HomeApi, and BlockRows flattens each response into rows. The flows and the adapter's
 * start-position maps are kept per channel id in the activity-scoped view model, so other channel
 * pages and a recreated view reuse them.
 */
package com.selrevik.video.fragment.home

import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.api.HomeApi
import com.selrevik.video.FSRefreshListSimpleFragment
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.netapi.response.home.RecommendResponse
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.bean.parcel.RecommendBlockItem
import com.selrevik.video.bean.parcel.RecommendTitleItem
import com.selrevik.video.databinding.FragmentRecommendListBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.repo.BasePagingSource
import com.selrevik.video.repo.ItemTransform
import com.selrevik.video.statistics.Page
import com.selrevik.video.statistics.PageName
import com.selrevik.video.view.adapter.home.RecommendResourceAdapter
import com.selrevik.video.viewmodel.home.RecommendViewModel
import kotlinx.coroutines.flow.Flow
import paging.PagerBuilder

/** One channel of the home page: its banners, ads and blocks of shows. */
internal class RecommendListFragment :
    FSRefreshListSimpleFragment<RecommendBlockItem, RecommendResourceAdapter.ViewHolder, RecommendResourceAdapter, FragmentRecommendListBinding, RecommendViewModel>(
        R.layout.fragment_recommend_list, FragmentRecommendListBinding::bind, { f, _, _, _ -> f.activityViewModels() }
    ) {

    // The channel is read back from the arguments on every access, so newInstance must have put
    // one there or the !! throws.
    var channel: Channel
        get() = requireArguments().getParcelable(CHANNEL_KEY)!!
        set(value) = requireArguments().putParcelable(CHANNEL_KEY, value)

    /** Only the page on screen reports what it shows. */
    fun shouldRefresh(): Boolean = isResumed

    override fun createAdapter(): RecommendResourceAdapter {
        // There is one map per channel id, created on first use and handed to each new adapter, so
        // whatever the adapter stores in it outlives the view.
        @Suppress("UNCHECKED_CAST")
        val startPositions = viewModel.blockCache.getOrPut(channel.channelId) { HashMap<Int, Int>() } as MutableMap<Int, Int>
        return RecommendResourceAdapter(
            viewLifecycleOwner, logTag, startPositions,
            RecommendAdClickListener(this), RecommendAdExposureLogger(this)
        ) { item ->
            item.show?.let {
                (requireActivity() as MainActivity).openVideo(it.showIdCode, page = Page(PageName.HOME_RECOMMEND))
            }
        }
    }

    override fun createPagingData(): Flow<PagingData<RecommendBlockItem>> {
        val channelId = channel.channelId
        // getOrPut keeps one flow per channel, and cachedIn ties its cache to the view model's
        // scope, so returning to a channel collects the already loaded pages again.
        return viewModel.pagingFlows.getOrPut(channelId) {
            PagerBuilder.create({ RecommendPagingSource(viewModel.api, channelId) }).flow.cachedIn(viewModel.viewModelScope)
        }
    }

    /** Pages of a channel's home rows; the first page starts with the banner and the carousel ads. */
    private class RecommendPagingSource(private val api: HomeApi, private val channelId: Int) :
        BasePagingSource<RecommendResponse.Block, RecommendBlockItem, RecommendResponse>(BlockRows) {
        override suspend fun fetchPage(key: String): RecommendResponse = api.getRecommend(channelId, key)
    }

    private object BlockRows : ItemTransform<RecommendResponse.Block, RecommendBlockItem, RecommendResponse> {
        override fun transformItems(pageResponse: RecommendResponse): List<RecommendBlockItem> {
            val rows = ArrayList<RecommendBlockItem>()
            // An empty reqStart marks the first page, so banners and ads are added only there and
            // before any block. A banner list of two becomes one row, while two commercials become
            // two rows.
            if (pageResponse.reqStart.isEmpty()) {
                pageResponse.banners?.takeIf { it.isNotEmpty() }?.let { rows.add(RecommendBlockItem(5, it)) }
                pageResponse.commercials?.forEach { rows.add(RecommendBlockItem(8, carousel = it)) }
            }
            // Each block adds a title row and then its own rows, so a block with no rows still
            // shows its title.
            pageResponse.list?.forEach { block ->
                rows.add(RecommendBlockItem(4, title = RecommendTitleItem(block.title)))
                rows.addAll(block.rows)
            }
            return rows
        }
    }

    companion object {
        private const val CHANNEL_KEY = "channel"

        fun newInstance(channel: Channel) = RecommendListFragment().apply {
            arguments = bundleOf(CHANNEL_KEY to channel)
        }
    }
}

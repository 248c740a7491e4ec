/*
 * Reacts when a feed banner settles on a page: it reports that page's ad through the adapter,
 * saves the page in startPositions under this row's position so a later first bind restores it,
 * and refreshes the caption and counter text.
 */
package com.selrevik.video.view.adapter.home

import com.selrevik.video.bean.parcel.Banner
import com.selrevik.video.databinding.ItemRecommendBannerBinding
import com.youth.banner.listener.OnPageChangeListener

class RecommendBannerPageListener(
    val adapter: RecommendResourceAdapter, val banners: List<Banner>,
    val position: Int, val binding: ItemRecommendBannerBinding
) : OnPageChangeListener {
    override fun onPageScrolled(page: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(currentItem: Int) {
        adapter.reportBannerAd(currentItem, banners)
        adapter.startPositions?.put(position, currentItem)
        RecommendResourceAdapter.bindBannerText(banners, currentItem, binding)
    }

    override fun onPageScrollStateChanged(state: Int) {}
}

/*
 * An option-sheet callback that maps the chosen index to a region and updates the wish item's
 * content with that region's name.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.option.Option
import com.selrevik.video.bean.parcel.FilterRegion
import com.selrevik.video.bean.parcel.WishItem

class VideoWishRegionSelector(
    private val item: WishItem,
    private val wish: VideoWish,
    private val regions: List<FilterRegion>,
) : (Int, Option) -> Unit {
    override fun invoke(index: Int, option: Option) {
        // An index outside the list, such as 5 with three regions, does nothing.
        regions.getOrNull(index)?.let {
            wish.wishViewModel.updateContent(item.type, it.regionName)
        }
    }
}

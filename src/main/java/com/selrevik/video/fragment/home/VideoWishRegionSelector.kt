package com.selrevik.video.fragment.home

import sheetoption.SheetOption
import com.selrevik.video.bean.parcel.FilterRegion
import com.selrevik.video.bean.parcel.WishItem

class VideoWishRegionSelector(
    private val item: WishItem,
    private val wish: VideoWish,
    private val regions: List<FilterRegion>,
) : (Int, SheetOption) -> Unit {
    override fun invoke(index: Int, option: SheetOption) {
        // An index outside regions is ignored, so no region update is sent.
        regions.getOrNull(index)?.let {
            VideoWish.getWishViewModel(wish).updateRegion(item.type, it.regionName)
        }
    }
}

package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.bean.parcel.WishItem
import sheets.SheetOption

internal class WishCategorySelectHandler(
    private val item: WishItem,
    private val wish: VideoWish,
    private val channels: List<Channel>,
) : Function2<Int, SheetOption, Unit> {
    override fun invoke(position: Int, option: SheetOption) {
        // A position outside channels is ignored rather than throwing, so a stale index never
        // selects a channel.
        val channel = channels.getOrNull(position) ?: return
        VideoWish.getWishViewModel(wish)
            .selectChannel(item.type, channel.channelName)
    }
}

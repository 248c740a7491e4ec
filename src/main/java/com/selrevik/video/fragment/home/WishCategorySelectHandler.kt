/*
 * Applies the category picked in the wish sheet. The position indexes channels, the list the sheet
 * builder turned into options, and that channel's name is written to the wish view model under the
 * item's type.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.bean.parcel.WishItem
import com.maxkeppeler.sheets.option.Option

internal class WishCategorySelectHandler(
    private val item: WishItem,
    private val wish: VideoWish,
    private val channels: List<Channel>,
) : Function2<Int, Option, Unit> {
    override fun invoke(position: Int, option: Option) {
        // A position outside channels returns without updating anything.
        val channel = channels.getOrNull(position) ?: return
        wish.wishViewModel
            .updateContent(item.type, channel.channelName)
    }
}

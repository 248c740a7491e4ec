package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.options.OptionsSheet
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.bean.parcel.WishItem
import com.selrevik.video.olcs.R
import app.cache.CommonUtils
import sheets.DisplayMode
import sheets.SheetOption

internal class WishCategorySheetBuilder(
    private val item: WishItem,
    private val wish: VideoWish,
    private val channels: List<Channel>,
) : Function1<OptionsSheet, Unit> {
    override fun invoke(sheet: OptionsSheet) {
        sheet.apply {
            k(wish.getString(R.string.wish_input_video_category_hint))
            B = DisplayMode.LIST
            m = true
            l()
            g()
            // Caps the height at half the screen, e.g. 1000 px on a 2000 px tall screen.
            u = CommonUtils.getScreenHeight() / 2
            i(wish.getString(R.string.cancel), SheetCancelClickListener)
            s = wish.getString(R.string.confirm)
            y = WishCategorySelectHandler(item, wish, channels)
            // One option per channel in list order, so the picked position indexes channels
            // directly in WishCategorySelectHandler.
            channels.forEach { channel ->
                p(SheetOption(channel.channelName))
            }
        }
    }
}

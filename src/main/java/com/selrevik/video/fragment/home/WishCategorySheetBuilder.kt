/*
 * Builds the category picker for a wish item: a titled list with a handle, a close button and
 * half-screen peek height, showing one option per channel. Confirm hands the picked position to
 * WishCategorySelectHandler along with the same channels list. The handler then finds the channel
 * at that index, so options must stay in list order.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.option.DisplayMode
import com.maxkeppeler.sheets.option.Option
import com.maxkeppeler.sheets.option.OptionSheet
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.bean.parcel.WishItem
import com.selrevik.video.olcs.R
import app.cache.CommonUtils

internal class WishCategorySheetBuilder(
    private val item: WishItem,
    private val wish: VideoWish,
    private val channels: List<Channel>,
) : Function1<OptionSheet, Unit> {
    override fun invoke(sheet: OptionSheet) {
        sheet.apply {
            title(wish.getString(R.string.wish_input_video_category_hint))
            displayMode(DisplayMode.LIST)
            displayButtons(true)
            displayHandle()
            displayCloseButton()
            // Integer division rounds down, so a 2341 px screen gives a peek height of 1170.
            peekHeight(CommonUtils.getScreenHeight() / 2)
            onNegative(wish.getString(R.string.cancel), EmptyCallback)
            onPositive(wish.getString(R.string.confirm), WishCategorySelectHandler(item, wish, channels))
            // Options follow the order of channels; an empty list leaves the sheet with no
            // options.
            channels.forEach { channel ->
                with(Option(channel.channelName))
            }
        }
    }
}

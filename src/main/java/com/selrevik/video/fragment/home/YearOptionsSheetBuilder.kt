/*
 * Fills an OptionSheet for picking a video year range. It adds one list option per
 * FilterYearRange, in the order of the years list. The same list goes to YearRangeSelectionHandler
 * on confirm, so each option's position matches its range.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.option.OptionSheet
import com.selrevik.video.bean.parcel.FilterYearRange
import com.selrevik.video.bean.parcel.WishItem
import com.selrevik.video.olcs.R
import app.cache.CommonUtils
import com.maxkeppeler.sheets.option.DisplayMode
import com.maxkeppeler.sheets.option.Option

class YearOptionsSheetBuilder(
    private val item: WishItem,
    private val wish: VideoWish,
    private val years: List<FilterYearRange>
) : Function1<OptionSheet, Unit> {
    override fun invoke(sheet: OptionSheet) {
        sheet.title(wish.getString(R.string.wish_input_video_year_hint))
        sheet.displayMode(DisplayMode.LIST)
        sheet.displayButtons(true)
        sheet.displayHandle()
        sheet.displayCloseButton()
        // The sheet peeks at half the screen height, so a 2400 pixel screen gives a peek height of
        // 1200.
        sheet.peekHeight(CommonUtils.getScreenHeight() / 2)
        // Cancel uses EmptyCallback, so dismissing the sheet this way applies no selection.
        sheet.onNegative(wish.getString(R.string.cancel), EmptyCallback)
        sheet.onPositive(wish.getString(R.string.confirm), YearRangeSelectionHandler(item, wish, years))
        years.forEach { sheet.with(Option(it.name)) }
    }
}

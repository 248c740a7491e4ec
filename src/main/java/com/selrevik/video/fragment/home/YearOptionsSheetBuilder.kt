package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.options.OptionsSheet
import com.selrevik.video.bean.parcel.FilterYearRange
import com.selrevik.video.bean.parcel.WishItem
import com.selrevik.video.olcs.R
import app.cache.CommonUtils
import s8.a_2
import s8.b

class YearOptionsSheetBuilder(
    private val item: WishItem,
    private val wish: VideoWish,
    private val years: List<FilterYearRange>
) : Function1<OptionsSheet, Unit> {
    override fun invoke(sheet: OptionsSheet) {
        sheet.k(wish.getString(R.string.wish_input_video_year_hint))
        sheet.B = a_2.LIST
        sheet.m = true
        sheet.l()
        sheet.g()
        // For example, a screen height of 1920 gives 960.
        sheet.u = CommonUtils.getScreenHeight() / 2
        sheet.i(wish.getString(R.string.cancel), YearSheetCancelListener)
        sheet.s = wish.getString(R.string.confirm)
        sheet.y = YearRangeSelectionHandler(item, wish, years)
        // One entry is added per range, in list order, so positions match the indices of years.
        years.forEach { sheet.p(b(it.name)) }
    }
}

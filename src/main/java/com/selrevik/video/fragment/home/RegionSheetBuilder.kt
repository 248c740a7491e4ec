/*
 * Builds a list-style option sheet for choosing a wish's video region. Confirm runs
 * VideoWishRegionSelector with the same item, wish and regions, and cancel does nothing.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.option.OptionSheet
import com.selrevik.video.bean.parcel.FilterRegion
import com.selrevik.video.bean.parcel.WishItem
import com.selrevik.video.olcs.R
import app.cache.CommonUtils
import com.maxkeppeler.sheets.option.DisplayMode
import com.maxkeppeler.sheets.option.Option

/**
 * 地区选择Sheet构建器
 * 负责构建和配置地区选择的OptionsSheet
 */
class RegionSheetBuilder(
    private val item: WishItem,
    private val wish: VideoWish,
    private val regions: List<FilterRegion>
) : (OptionSheet) -> Unit {

    /**
     * Options are added last and in list order, so each option's position is its index in regions,
     * the list the selector also receives. The peek height is half the screen height by integer
     * division, so a 2400-pixel screen gives 1200.
     */
    override fun invoke(sheet: OptionSheet) {
        // 设置标题
        sheet.title(wish.getString(R.string.wish_input_video_region_title))

        // 配置显示模式和布局
        sheet.displayMode(DisplayMode.LIST)
        sheet.displayButtons(true)
        sheet.displayHandle()
        sheet.displayCloseButton()

        // 设置高度为屏幕高度的一半
        sheet.peekHeight(CommonUtils.getScreenHeight() / 2)

        // 添加取消按钮
        sheet.onNegative(wish.getString(R.string.cancel), EmptyCallback)

        // 添加确认按钮和回调
        sheet.onPositive(
            wish.getString(R.string.confirm),
            VideoWishRegionSelector(item, wish, regions)
        )

        // 添加选项
        regions.forEach { region ->
            sheet.with(Option(region.regionName))
        }
    }
}

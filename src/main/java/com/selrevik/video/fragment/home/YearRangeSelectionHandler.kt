/*
 * Applies a chosen year range to a wish item through the wish view model, passing the item's type
 * and the range's name.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.FilterYearRange
import com.selrevik.video.bean.parcel.WishItem
import com.maxkeppeler.sheets.option.Option

/**
 * 年份范围选择处理器
 * 负责处理用户选择年份范围的逻辑
 */
class YearRangeSelectionHandler(
    private val item: WishItem,
    private val wish: VideoWish,
    private val years: List<FilterYearRange>
) : (Int, Option) -> Unit {

    /**
     * 处理年份范围选择
     * 当用户选择某个年份范围时，将其名称交给ViewModel更新愿望数据
     *
     * @param position 选择的年份范围在列表中的位置
     * @param option 选择的选项
     */
    override fun invoke(position: Int, option: Option) {
        // Because of getOrNull, an out-of-range position, such as 5 with three ranges, updates
        // nothing.
        years.getOrNull(position)?.let { yearRange ->
            wish.wishViewModel.updateContent(
                item.type,
                yearRange.name
            )
        }
    }
}

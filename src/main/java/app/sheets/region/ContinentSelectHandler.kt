/*
 * Handles a continent pick in the region sheet. It closes the continent toggle, points the country
 * adapter at the new continent, then refreshes the combined label, both titles and the scroll
 * position.
 */
package app.sheets.region

import com.selrevik.video.bean.parcel.Continent
import com.selrevik.video.ui.sheets.RegionSheet

/**
 * [RegionSheet.selectContinent] 的函数引用: 重新加载国家
 * 适配器并更新标题.
 */
class ContinentSelectHandler(
    private val sheet: RegionSheet,
) : (Continent) -> Unit {
    override fun invoke(item: Continent) {
        sheet.binding.apply {
            monthSpinner.isChecked = false
            // The label below reads currentRegion after this update.
            sheet.countryAdapter.updateCurrentContinent(item)
            regionSelected.text = "${sheet.continentAdapter.currentContinent?.name} " +
                sheet.countryAdapter.currentRegion?.name
            sheet.updateContinentTitle()
            sheet.updateRegionTitle()
            sheet.scrollToSelectedRegion()
        }
    }
}

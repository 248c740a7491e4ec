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
            val adapter = sheet.countryAdapter
            val regions = item.regions
            // Null regions leave the country list empty.
            adapter.items.clear()
            if (regions != null) {
                adapter.items.addAll(regions)
            }
            // initialRegion takes precedence when listed, then the first country, then null for an
            // empty list.
            val initial = adapter.initialRegion?.takeIf { it in adapter.items }
            adapter.selectedRegion = initial ?: adapter.items.firstOrNull()
            adapter.currentRegion = initial ?: adapter.items.firstOrNull()
            adapter.notifyDataSetChanged()
            // Built after currentRegion is reset, so it names the new country; a null name prints
            // as "null".
            regionSelected.text = "${sheet.continentAdapter.currentContinent?.name} " +
                sheet.countryAdapter.currentRegion?.name
            sheet.updateContinentTitle()
            sheet.updateRegionTitle()
            sheet.scrollToSelectedRegion()
        }
    }
}

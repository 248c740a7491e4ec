/*
 * Handles a country pick in the region sheet by closing the country toggle and rewriting the
 * combined continent and country label.
 */
package app.sheets.region

import com.selrevik.video.bean.parcel.Region
import com.selrevik.video.ui.sheets.RegionSheet

/** [RegionSheet.selectCountry] 的函数引用: 收起国家开关并更新标题. */
class CountrySelectHandler(
    private val sheet: RegionSheet,
) : (Region) -> Unit {
    override fun invoke(item: Region) {
        sheet.binding.apply {
            yearSpinner.isChecked = false
            // Both names come from the adapters and not from item; a null name shows as "null".
            regionSelected.text = "${sheet.continentAdapter.currentContinent?.name} " +
                sheet.countryAdapter.currentRegion?.name
            sheet.updateRegionTitle()
        }
    }
}

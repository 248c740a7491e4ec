/*
 * Prepares a region sheet for editing the profile region, starting with a cleared selection and
 * showing continents. Confirm goes to ProfileRegionUpdater and cancel does nothing.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.olcs.R
import com.selrevik.video.ui.sheets.RegionSheet
import com.selrevik.video.util.GlobalConfigManager

internal class RegionPickerSheetBuilder(
    private val item: ProfileEditItem,
    private val edit: ProfileEdit,
) : (RegionSheet) -> Unit {
    override fun invoke(sheet: RegionSheet) {
        sheet.run {
            clearSelection()
            setTitle(edit.getString(R.string.modify_region))
            showContinents()
            setPositiveButton(edit.getString(R.string.confirm), ProfileRegionUpdater(edit))
            // The list stays empty unless the cached response succeeded and has at least one
            // entry.
            regions = GlobalConfigManager.regions
                ?.takeIf { it.isSucceed && !it.list.isNullOrEmpty() }
                ?.list.orEmpty()
            // Preselection ignores the success flag and searches every continent's regions for a
            // name equal to the item's content, so no match leaves it null.
            selectedRegion = GlobalConfigManager.regions?.list?.flatMap {
                it.regions.orEmpty()
            }?.firstOrNull { it.name == item.content }
            onNegative(edit.getString(R.string.cancel), EmptyCallback)
        }
    }
}

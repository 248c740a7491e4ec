package com.selrevik.video.ui.sheets

/** Scrolls the region list so the row at [position] sits half the list's height down. */
class ScrollToRegionTask(
    val sheet: RegionSheet,
    val position: Int
) : Runnable {
    override fun run() {
        sheet.countryLayoutManager.scrollToPositionWithOffset(
            position, sheet.binding.yearsRecyclerView.height / 2
        )
    }
}

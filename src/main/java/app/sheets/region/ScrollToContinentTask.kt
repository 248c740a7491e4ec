/*
 * Runnable that scrolls the continent list to the given position, offset from the top by half the
 * list's current height.
 */
package app.sheets.region

import com.selrevik.video.ui.sheets.RegionSheet

class ScrollToContinentTask(
    val sheet : RegionSheet,
    val position: Int
) : Runnable {
    override fun run() {
        sheet.continentLayoutManager.scrollToPositionWithOffset(
            position, sheet.binding.monthsRecyclerView.height / 2
        )
    }
}

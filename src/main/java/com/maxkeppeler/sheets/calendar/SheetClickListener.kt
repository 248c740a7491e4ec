/*
 * One listener serves two click targets picked by kind: kind 0 handles a toggle in a calendar
 * sheet's binding, and any other kind forwards a recommendation cell to its adapter's callbacks.
 */
package com.maxkeppeler.sheets.calendar

import android.view.View
import com.maxkeppeler.sheets.calendar.databinding.SheetsCalendarBinding
import com.selrevik.video.bean.parcel.RecommendBlockItemCell
import com.selrevik.video.view.adapter.home.RecommendResourceAdapter

class SheetClickListener(val kind: Int, val target: Any, val extra: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val binding = target as SheetsCalendarBinding
                val sheet = extra as CalendarSheet

                binding.j.apply {
                    isChecked = !isChecked
                    if (isChecked) {
                        sheet.i0 = false
                        sheet.binding.apply {
                            b.visibility = View.INVISIBLE
                            k.visibility = View.VISIBLE
                            f.visibility = View.GONE

                            // indexOfFirst returns -1 if no entry matches. Posting to k runs the
                            // scroll later, after this click handler and the visibility changes
                            // above have returned.
                            val index = sheet.m().indexOfFirst { it.value == sheet.s0.year }
                            k.post(CalendarScrollRunnable(index, 0, sheet))
                        }
                    }
                }

                binding.e.apply {
                    if (isChecked) {
                        isChecked = false
                    }
                }

                // e was just forced off, so this reduces to j being unchecked: sheet.s() runs only
                // when this click turned j off.
                if (!binding.e.isChecked && !binding.j.isChecked) {
                    sheet.s()
                }
            }

            else -> {
                val cell = target as RecommendBlockItemCell
                val adapter = extra as RecommendResourceAdapter

                // A commercial takes precedence over show; a cell with neither, or a null
                // callback, produces no call.
                val commercial = cell.commercial
                if (commercial != null) {
                    adapter.onAdClick?.invoke(commercial)
                } else if (cell.show != null) {
                    adapter.onItemClick?.invoke(cell)
                }
            }
        }
    }
}

/*
 * Kind 0 scrolls a calendar sheet's year list to position, offset by half of k's height; any other
 * kind hands position to SystemBrightnessUtil.setBrightnessMode with target as the Context.
 */
package com.maxkeppeler.sheets.calendar

import android.content.Context
import com.selrevik.video.util.SystemBrightnessUtil

class CalendarScrollRunnable(val position: Int, val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val sheet = target as CalendarSheet

                sheet.yearLayoutManger.scrollToPositionWithOffset(position, sheet.binding.k.height.div(2))
            }

            else -> {
                SystemBrightnessUtil.setBrightnessMode(target as Context, position)
            }
        }
    }
}

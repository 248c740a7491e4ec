/*
 * Configures a calendar sheet for picking a birth date: one date only, future dates disabled, with
 * a handle and a close button. Confirm hands the chosen date to ProfileEditBirthPicker, while
 * cancel runs EmptyCallback and does nothing.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.calendar.CalendarSheet
import com.maxkeppeler.sheets.calendar.SelectionMode
import com.maxkeppeler.sheets.calendar.TimeLine
import com.selrevik.video.olcs.R

class BirthDateSheetBuilder(private val edit: ProfileEdit) : (CalendarSheet) -> Unit {

    override fun invoke(sheet: CalendarSheet) {
        sheet.displayHandle()
        sheet.title(edit.getString(R.string.birth))
        sheet.selectionMode(SelectionMode.DATE)
        sheet.disableTimeline(
            TimeLine.FUTURE,
        )
        sheet.displayCloseButton()
        sheet.onPositive(
            edit.getString(R.string.confirm),
            ProfileEditBirthPicker(edit),
        )
        sheet.onNegative(edit.getString(R.string.cancel), EmptyCallback)
    }
}

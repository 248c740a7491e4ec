/*
 * Configures the nickname input sheet. It sets a title, one text field built by
 * ProfileNickEditBuilder, a handle and a close button. Confirm passes results to
 * ProfileNickResultHandler, and cancel uses EmptyCallback.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.type.InputEditText
import com.maxkeppeler.sheets.input.InputSheet
import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.olcs.R

class ProfileEditSheetBuilder(
    private val item: ProfileEditItem,
    private val edit: ProfileEdit,
) : (InputSheet) -> Unit {
    override fun invoke(sheet: InputSheet) {
        sheet.title(edit.getString(R.string.modify_nick))
        // The first InputEditText argument is passed as null; the field is set up by
        // ProfileNickEditBuilder.
        sheet.with(InputEditText(null, ProfileNickEditBuilder(item, edit)))
        sheet.displayHandle()
        sheet.displayCloseButton()
        sheet.onPositive(
            edit.getString(R.string.confirm),
            ProfileNickResultHandler(edit)
        )
        sheet.onNegative(
            edit.getString(R.string.cancel),
            EmptyCallback
        )
    }
}

package com.selrevik.video.fragment.home

import app.sheets.input.TextInput
import com.maxkeppeler.sheets.input.InputSheet
import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.olcs.R

class ProfileEditSheetBuilder(
    private val item: ProfileEditItem,
    private val edit: ProfileEdit,
) : (InputSheet) -> Unit {
    /**
     * Builds the nickname edit sheet. Titles and button labels come from the edit screen's string
     * resources.
     */
    override fun invoke(sheet: InputSheet) {
        sheet.k(edit.getString(R.string.modify_nick))
        // Submitting the input goes through ProfileEditNickSubmit with both item and edit.
        sheet.r(TextInput(ProfileEditNickSubmit(item, edit)))
        sheet.l()
        sheet.g()
        sheet.p(
            edit.getString(R.string.confirm),
            ProfileEditConfirmAction(edit)
        )
        sheet.i(
            edit.getString(R.string.cancel),
            ProfileEditCancelAction
        )
    }
}

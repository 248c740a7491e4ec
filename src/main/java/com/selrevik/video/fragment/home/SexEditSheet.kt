package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.InputSheet
import com.selrevik.video.olcs.R

class SexEditSheet(private val profileEdit: ProfileEdit) : (InputSheet) -> Unit {
    override fun invoke(sheet: InputSheet) {
        sheet.run {
            val title = profileEdit.getString(R.string.modify_sex)
            k(title)

            val listener = SexSelectListener(profileEdit)
            val input = q8.f_2(listener)
            r(input)

            l()
            g()

            val positiveText = profileEdit.getString(R.string.confirm)
            // ProfileSexConfirmListener updates the user only when the profile view model already
            // holds one.
            val confirmAction = ProfileSexConfirmListener(profileEdit)
            p(positiveText, confirmAction)

            val cancelText = profileEdit.getString(R.string.cancel)
            // SexCancelAction is a shared object, so it keeps no state from this sheet.
            i(cancelText, SexCancelAction)
        }
    }
}

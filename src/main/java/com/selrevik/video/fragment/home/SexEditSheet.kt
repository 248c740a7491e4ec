/*
 * Configures an input sheet for changing the profile's sex. It has a title, radio buttons built by
 * GenderOptionsBuilder, a handle, a close button, confirm through ProfileSexConfirmListener and
 * cancel through EmptyCallback.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.InputSheet
import com.maxkeppeler.sheets.input.type.InputRadioButtons
import com.selrevik.video.olcs.R

class SexEditSheet(private val profileEdit: ProfileEdit) : (InputSheet) -> Unit {
    override fun invoke(sheet: InputSheet) {
        sheet.run {
            val title = profileEdit.getString(R.string.modify_sex)
            title(title)

            val listener = GenderOptionsBuilder(profileEdit)
            val input = InputRadioButtons(null, listener)
            with(input)

            displayHandle()
            displayCloseButton()

            val positiveText = profileEdit.getString(R.string.confirm)
            val confirmAction = ProfileSexConfirmListener(profileEdit)
            // The confirm listener reads the selection from the result Bundle and updates
            // profileEdit's view model.
            onPositive(positiveText, confirmAction)

            val cancelText = profileEdit.getString(R.string.cancel)
            onNegative(cancelText, EmptyCallback)
        }
    }
}

/*
 * Sets up an input sheet for editing the profile city: a title, one text field configured by
 * CityInputConfig, a handle, a close button, and confirm and cancel actions. On confirm, non-empty
 * text becomes the edited user's area. The edit state is then set to a copy of the user, so it
 * holds a new object.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.InputSheet
import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.bean.parcel.copy
import com.selrevik.video.olcs.R
import com.maxkeppeler.sheets.input.type.InputEditText

internal class ProfileCityInputBuilder(val item: ProfileEditItem, val fragment: ProfileEdit) : (InputSheet) -> Unit {
    override fun invoke(sheet: InputSheet) {
        sheet.title(fragment.getString(R.string.modify_city))
        sheet.with(InputEditText(null, CityInputConfig(item, fragment)))
        sheet.displayHandle()
        sheet.displayCloseButton()
        sheet.onPositive(fragment.getString(R.string.confirm)) { bundle ->
            val text = bundle.getString("0")
            text?.takeIf { it.isNotEmpty() }?.let {
                val vm = fragment.viewModel
                val st = vm.editUserState
                // If the edit state holds no user, the entered text is dropped.
                val user = st.getValue() ?: return@let
                user.area = it
                st.setValue(user.copy())
            }
        }
        sheet.onNegative(fragment.getString(R.string.cancel), EmptyCallback)
    }
}

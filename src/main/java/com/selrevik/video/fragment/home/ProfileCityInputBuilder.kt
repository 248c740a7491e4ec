package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.InputSheet
import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.bean.parcel.copy
import com.selrevik.video.olcs.R
import app.sheets.input.TextInput

internal class ProfileCityInputBuilder(val item: ProfileEditItem, val fragment: ProfileEdit) : (InputSheet) -> Unit {
    override fun invoke(sheet: InputSheet) {
        sheet.k(fragment.getString(R.string.modify_city))
        sheet.r(TextInput(CityInputConfig(item, fragment)))
        sheet.l()
        sheet.g()
        sheet.p(fragment.getString(R.string.confirm)) { bundle ->
            val text = bundle.getString("0")
            // Missing or empty input leaves the city unchanged.
            text?.takeIf { it.isNotEmpty() }?.let {
                val vm = ProfileEdit.viewModelOf(fragment)
                val st = vm.userState
                // Without a current user the input is discarded.
                val user = st.value ?: return@let
                user.area = it
                // The user is changed in place, then a copy is assigned back to the state.
                st.value = user.copy()
            }
        }
        sheet.i(fragment.getString(R.string.cancel), ProfileCancelAction)
    }
}

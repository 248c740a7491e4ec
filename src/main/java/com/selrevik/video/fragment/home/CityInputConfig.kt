package com.selrevik.video.fragment.home

import app.sheets.input.TextInput
import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.olcs.R

internal class CityInputConfig(private val item: ProfileEditItem, private val edit: ProfileEdit) : (TextInput) -> Unit {

    override fun invoke(input: TextInput) {
        input.apply {
            required = true
            text = item.content
            setMaxLength(1)
            // The field starts marked invalid even when it is prefilled from item.content.
            markInvalid()
            label = edit.getString(R.string.city_now)
            hint = edit.getString(R.string.city_validate)
            // CityValidateAction decides when the text becomes valid.
            setValidator(CityValidateAction)
        }
    }
}

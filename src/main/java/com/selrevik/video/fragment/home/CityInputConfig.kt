/*
 * Sets up the city text field of the profile edit input sheet: required, one line, prefilled with
 * the item's current content, labelled and hinted from string resources, and checked by
 * CityValidateAction.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.type.InputEditText
import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.olcs.R

internal class CityInputConfig(private val item: ProfileEditItem, private val edit: ProfileEdit) : (InputEditText) -> Unit {

    override fun invoke(input: InputEditText) {
        input.apply {
            required(true)
            defaultValue(item.content)
            maxLines(1)
            visible()
            label(edit.getString(R.string.city_now))
            hint(edit.getString(R.string.city_validate))
            validationListener(CityValidateAction)
        }
    }
}

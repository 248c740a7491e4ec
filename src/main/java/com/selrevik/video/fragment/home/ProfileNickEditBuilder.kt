/*
 * Configures the nickname field of the profile edit input sheet. It is required, single-line,
 * prefilled with item.content, labelled and hinted from string resources, and checked by
 * NickValidationRule before the sheet accepts it.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.olcs.R
import com.maxkeppeler.sheets.input.type.InputEditText

internal class ProfileNickEditBuilder(
    private val item: ProfileEditItem,
    private val edit: ProfileEdit
) : Function1<InputEditText, Unit> {

    override fun invoke(input: InputEditText) {
        input.apply {
            required(true)
            maxLines(1)
            defaultValue(item.content)
            visible()
            label(edit.getString(R.string.nick))
            hint(edit.getString(R.string.nick_validate))
            validationListener(NickValidationRule)
        }
    }
}

package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.olcs.R
import app.sheets.input.TextInput

/**
 * Sets up a required nickname field, prefilled with the current nick and checked by
 * NickValidationRule before it is accepted.
 */
internal class ProfileNickEditBuilder(
    private val item: ProfileEditItem,
    private val edit: ProfileEdit
) : Function1<TextInput, Unit> {

    override fun invoke(input: TextInput) {
        input.apply {
            isRequired = true
            max(1)
            text(item.content)
            markInvalid()
            label(edit.getString(R.string.nick))
            hint(edit.getString(R.string.nick_validate))
            validator(NickValidationRule)
        }
    }
}

package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.olcs.R
import com.selrevik.video.util.HtmlTextUtil
import app.sheets.input.TextInput

internal class ProfileSignatureInputBuilder(val item: ProfileEditItem, val fragment: ProfileEdit) : (TextInput) -> Unit {
    override fun invoke(input: TextInput) {
        input.isRequired = true
        // HTML is stripped so the field shows plain text, not markup.
        val stripped = HtmlTextUtil.stripHtml(item.content).toString()
        input.setText(stripped)
        input.onMarkInvalid()
        // Input is capped at 6 characters; the prefilled text is set before this cap.
        input.setMaxLength(6)
        input.setLabel(fragment.getString(R.string.user_signature))
        input.setHint(fragment.getString(R.string.sinature_validate))
        input.setValidator(ProfileSignatureValidator)
    }
}

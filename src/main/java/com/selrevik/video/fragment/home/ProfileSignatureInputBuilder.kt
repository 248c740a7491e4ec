/*
 * Sets up the signature text field of a profile input sheet. The field is required, prefilled with
 * the item's content stripped of HTML markup, and limited to six lines. Its label and hint come
 * from resources, and ProfileSignatureValidator checks its input.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.olcs.R
import com.selrevik.video.util.HtmlTextUtil
import com.maxkeppeler.sheets.input.type.InputEditText

internal class ProfileSignatureInputBuilder(val item: ProfileEditItem, val fragment: ProfileEdit) : (InputEditText) -> Unit {
    override fun invoke(input: InputEditText) {
        input.required(true)
        // Null content prefills the field with empty text.
        val stripped = HtmlTextUtil.parseHtml(item.content.orEmpty()).toString()
        input.defaultValue(stripped)
        input.visible()
        input.maxLines(6)
        input.label(fragment.getString(R.string.user_signature))
        input.hint(fragment.getString(R.string.sinature_validate))
        input.validationListener(ProfileSignatureValidator)
    }
}

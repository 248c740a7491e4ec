package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.InputSheet
import com.selrevik.video.bean.parcel.WishItem
import com.selrevik.video.olcs.R
import app.sheets.input.TextInput

internal class WishInputBuilder(val item: WishItem, val fragment: VideoWish) : (InputSheet) -> Unit {
    override fun invoke(builder: InputSheet) {
        builder.k(fragment.getString(R.string.wish_input_video_introduction_title))
        builder.r(TextInput {
            isRequired = true
            // A null content prefills an empty field.
            setText(item.content.orEmpty())
            // Capped at 5 characters; the field is required and checked by
            // WishIntroductionValidator.
            setMaxLength(5)
            onMarkInvalid()
            setLabel(fragment.getString(R.string.wish_input_video_introduction_hint_2))
            setHint(fragment.getString(R.string.wish_input_video_introduction_validate))
            setValidator(WishIntroductionValidator)
        })
        builder.l()
        builder.g()
        // Confirm hands off to WishConfirmAction with the same item and fragment.
        builder.p(fragment.getString(R.string.confirm), WishConfirmAction(item, fragment))
        builder.i(fragment.getString(R.string.cancel), WishInputCancelAction)
    }
}

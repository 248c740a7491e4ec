/*
 * Sets up the input sheet for editing a wish's video introduction. It has one required field of up
 * to five lines, checked by WishIntroductionValidator. The sheet also gets a title, a handle, a
 * close button, and confirm and cancel actions.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.InputSheet
import com.selrevik.video.bean.parcel.WishItem
import com.selrevik.video.olcs.R
import com.maxkeppeler.sheets.input.type.InputEditText

internal class WishInputBuilder(val item: WishItem, val fragment: VideoWish) : (InputSheet) -> Unit {
    override fun invoke(builder: InputSheet) {
        builder.title(fragment.getString(R.string.wish_input_video_introduction_title))
        builder.with(InputEditText {
            required(true)
            // Null content prefills the field with empty text.
            defaultValue(item.content.orEmpty())
            maxLines(5)
            visible()
            label(fragment.getString(R.string.wish_input_video_introduction_hint_2))
            hint(fragment.getString(R.string.wish_input_video_introduction_validate))
            validationListener(WishIntroductionValidator)
        })
        builder.displayHandle()
        builder.displayCloseButton()
        // Confirm hands off to WishConfirmAction with the same item and fragment, while cancel
        // uses the shared EmptyCallback.
        builder.onPositive(fragment.getString(R.string.confirm), WishConfirmAction(item, fragment))
        builder.onNegative(fragment.getString(R.string.cancel), EmptyCallback)
    }
}

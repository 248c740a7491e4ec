/*
 * Configures an input sheet for editing a wish's video name. It has a title, one text field built
 * with WishInputSheetBuilder, a handle, a close button, confirm through WishConfirmAction and a
 * cancel that uses EmptyCallback.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.InputSheet
import com.maxkeppeler.sheets.input.type.InputEditText
import com.selrevik.video.bean.parcel.WishItem
import com.selrevik.video.olcs.R

class NameEditSheet(private val item: WishItem, private val wish: VideoWish) : (InputSheet) -> Unit {
    override fun invoke(sheet: InputSheet) {
        sheet.run {
            val title = wish.getString(R.string.wish_input_video_name_title)
            title(title)

            val listener = WishInputSheetBuilder(item, wish)
            val input = InputEditText(null, listener)
            with(input)

            displayHandle()
            displayCloseButton()

            val positiveText = wish.getString(R.string.confirm)
            // The same item and wish go to both the field builder and the confirm action, so both
            // work on one WishItem.
            val confirmAction = WishConfirmAction(item, wish)
            onPositive(positiveText, confirmAction)

            val cancelText = wish.getString(R.string.cancel)
            onNegative(cancelText, EmptyCallback)
        }
    }
}

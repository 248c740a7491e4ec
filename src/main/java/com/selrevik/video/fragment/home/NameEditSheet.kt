package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.InputSheet
import com.selrevik.video.bean.parcel.WishItem
import com.selrevik.video.olcs.R

class NameEditSheet(private val item: WishItem, private val wish: VideoWish) : (InputSheet) -> Unit {
    override fun invoke(sheet: InputSheet) {
        sheet.run {
            val title = wish.getString(R.string.wish_input_video_name_title)
            k(title)

            // The input listener and the confirm action get the same WishItem instance, so both
            // act on one object.
            val listener = NameInputListener(item, wish)
            val input = q8.e_2(listener)
            r(input)

            l()
            g()

            val positiveText = wish.getString(R.string.confirm)
            val confirmAction = WishConfirmAction(item, wish)
            p(positiveText, confirmAction)

            val cancelText = wish.getString(R.string.cancel)
            // WishCancelAction is a shared object and holds no per-sheet state.
            i(cancelText, WishCancelAction)
        }
    }
}

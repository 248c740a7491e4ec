/*
 * Builds the input sheet for entering a wished video's director. It sets the title, adds one text
 * field configured by DirectorInputSheetBuilder, shows the handle and close button, sends confirm
 * to WishConfirmAction and sends cancel to EmptyCallback.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.type.InputEditText
import com.maxkeppeler.sheets.input.InputSheet
import com.selrevik.video.bean.parcel.WishItem
import com.selrevik.video.olcs.R

internal class DirectorInputConfig(private val item: WishItem, private val wish: VideoWish) : (InputSheet) -> Unit {
    override fun invoke(sheet: InputSheet) {
        sheet.apply {
            title(wish.getString(R.string.wish_input_video_director_title))
            with(InputEditText(null, DirectorInputSheetBuilder(item, wish)))
            displayHandle()
            displayCloseButton()

            onPositive(wish.getString(R.string.confirm), WishConfirmAction(item, wish))
            onNegative(wish.getString(R.string.cancel), EmptyCallback)
        }
    }
}

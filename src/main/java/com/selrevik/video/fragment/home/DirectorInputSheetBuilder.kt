/*
 * Configures a required one-line input for the director field. It is prefilled with the item's
 * content, or empty when that is null, carries the director label and city_validate hint, and is
 * checked by CityValidateAction.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.type.InputEditText
import com.selrevik.video.bean.parcel.WishItem
import com.selrevik.video.olcs.R

internal class DirectorInputSheetBuilder(
    private val item: WishItem,
    private val wish: VideoWish,
) : (InputEditText) -> Unit {
    override fun invoke(input: InputEditText) {
        input.run {
            required(true)
            defaultValue(item.content.orEmpty())
            maxLines(1)
            visible()
            label(wish.getString(R.string.wish_input_video_director_hint))
            hint(wish.getString(R.string.city_validate))
            validationListener(CityValidateAction)
        }
    }
}

/*
 * Configures the wish text field as required and single-line, with a label and hint, and validates
 * it with CityValidateAction.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.WishItem
import com.selrevik.video.olcs.R
import com.maxkeppeler.sheets.input.type.InputEditText

class WishInputSheetBuilder(private val item: WishItem, private val wish: VideoWish) : (InputEditText) -> Unit {

  override fun invoke(input: InputEditText) {
    with(input) {
      required(true)
      // A null content prefills an empty string.
      defaultValue(item.content.orEmpty())
      maxLines(1)
      visible()
      label(wish.getString(R.string.wish_input_video_name_hint))
      hint(wish.getString(R.string.city_validate))
      validationListener(CityValidateAction)
    }
  }
}

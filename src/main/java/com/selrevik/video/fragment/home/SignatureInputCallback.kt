package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.InputSheet
import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.olcs.R
import app.sheets.input.TextInput

class SignatureInputCallback(
  private val item: ProfileEditItem,
  private val edit: ProfileEdit
) : (InputSheet) -> Unit {

  /**
   * Sets up the signature sheet with the item's text input, a confirm action that saves the
   * signature, and a cancel action.
   */
  override fun invoke(sheet: InputSheet) {
    with(sheet) {
      k(edit.getString(R.string.modify_sinature))
      r(TextInput(ProfileSignatureInputBuilder(item, edit)))
      l()
      g()
      p(edit.getString(R.string.confirm), SignatureConfirmAction(edit))
      i(edit.getString(R.string.cancel), CancelSheetAction)
    }
  }
}

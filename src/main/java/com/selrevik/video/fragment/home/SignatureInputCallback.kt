/*
 * Builds the signature edit sheet. It has a title and a text field configured by
 * ProfileSignatureInputBuilder. It also shows a handle and a close button. Confirm passes the
 * entered result to SignatureConfirmAction, and cancel uses EmptyCallback.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.InputSheet
import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.olcs.R
import com.maxkeppeler.sheets.input.type.InputEditText

class SignatureInputCallback(
  private val item: ProfileEditItem,
  private val edit: ProfileEdit
) : (InputSheet) -> Unit {

  override fun invoke(sheet: InputSheet) {
    with(sheet) {
      title(edit.getString(R.string.modify_sinature))
      with(InputEditText(null, ProfileSignatureInputBuilder(item, edit)))
      displayHandle()
      displayCloseButton()
      onPositive(edit.getString(R.string.confirm), SignatureConfirmAction(edit))
      onNegative(edit.getString(R.string.cancel), EmptyCallback)
    }
  }
}

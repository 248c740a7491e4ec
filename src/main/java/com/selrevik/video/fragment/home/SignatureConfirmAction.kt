/*
 * Writes a confirmed signature into the profile edit state. The string under key "0" is parsed
 * from HTML to plain text, set on the current user, and a copy of that user is stored back.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import com.selrevik.video.bean.parcel.copy
import com.selrevik.video.util.HtmlTextUtil

class SignatureConfirmAction(private val edit: ProfileEdit) : (Bundle) -> Unit {

  override fun invoke(bundle: Bundle) {
    // A missing or empty value leaves the state unchanged.
    bundle.getString("0")?.takeIf { it.isNotEmpty() }?.let {
      with(edit.viewModel) {
        val signature = HtmlTextUtil.parseHtml(it).toString()
        val holder = editUserState
        // If the holder has no current value, nothing is written.
        holder.getValue()?.let { current ->
          current.signature = signature
          holder.setValue(current.copy())
        }
      }
    }
  }
}

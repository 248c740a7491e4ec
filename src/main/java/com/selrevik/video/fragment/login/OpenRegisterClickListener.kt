package com.selrevik.video.fragment.login

import android.view.View

/** Swaps the login sheet for the register sheet, keeping the email typed so far. */
class OpenRegisterClickListener(private val dialog: EmailLoginSheetDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val email = dialog.binding.editEmail.text.toString()
        dialog.dismiss()
        EmailRegisterSheetDialog(dialog.activity, email).show()
    }
}

/*
 * Shows the loading dialog and requests a register code for the email, routing the result through
 * RegisterCodeSentObserver, which closes the loading dialog.
 */
package com.selrevik.video.fragment.login

import com.selrevik.video.activity.TaggedUpnpObserver

class SendCodeAction(private val dialog: EmailRegisterSheetDialog, private val email: String) :
    () -> Unit {
    override fun invoke() {
        dialog.loadingDialog.show()
        dialog.viewModel.sendEmailRegisterCode(email).observeForever(
            TaggedUpnpObserver(RegisterCodeSentObserver(dialog), 3)
        )
    }
}

package com.selrevik.video.fragment.login

import android.content.DialogInterface

/** A closed login sheet stops listening to a login request still under way. */
class DialogDismissListener(private val dialog: EmailLoginSheetDialog) : DialogInterface.OnDismissListener {
    override fun onDismiss(d: DialogInterface?) {
        dialog.loginResult?.removeObserver(dialog.loginObserver)
        dialog.loginResult = null
    }
}

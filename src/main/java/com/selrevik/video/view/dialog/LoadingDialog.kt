/*
 * A plain Dialog that shows the dialog_loading layout once it is created and adds no behavior of
 * its own.
 */
package com.selrevik.video.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.selrevik.video.olcs.R

class LoadingDialog(context: Context) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
    }
}

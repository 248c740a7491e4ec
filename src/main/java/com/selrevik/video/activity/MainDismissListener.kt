/*
 * Shows the main activity's popup ad whenever the dialog it listens to is dismissed.
 */
package com.selrevik.video.activity

import android.content.DialogInterface

class MainDismissListener(private val activity: MainActivity) : DialogInterface.OnDismissListener {
  override fun onDismiss(di: DialogInterface?) {
    activity.showPopupAd()
  }
}

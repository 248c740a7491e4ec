/*
 * Opens MainActivity with the optional ad in the "ad_item" extra, then finishes the splash screen.
 */
package com.selrevik.video.activity

import android.content.Intent
import com.selrevik.video.bean.parcel.Ad

internal fun SplashActivity.jumpToMain(adItem: Ad?) {
    val intent = Intent(this, MainActivity::class.java)
    intent.putExtra("ad_item", adItem)
    startActivityForResult(intent, 0)
    finish()
}

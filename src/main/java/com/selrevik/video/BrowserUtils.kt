package com.selrevik.video

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object BrowserUtils {
    /**
     * Opens the address in the browser. Returns the intent started, or null when nothing could
     * open it.
     */
    @JvmStatic
    fun openUrl(context: Context, url: String): Intent? {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            intent
        } catch (e: ActivityNotFoundException) {
            null
        }
    }
}

/*
 * Handles one broadcast: it unregisters itself if it is the currently registered receiver, then
 * reports share completion when the intent's token equals its hash code.
 */
package com.selrevik.video.util.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import share.ShareHelper

class ShareApplicationSelector : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        synchronized(lock) {
            // Stale instances return early. The lock lets only one receiver unregister and clear
            // the shared reference.
            if (registeredReceiver !== this) {
                return
            }
            context.applicationContext.unregisterReceiver(registeredReceiver)
            registeredReceiver = null
        }

        if (intent.hasExtra("receiver_token") &&
            intent.getIntExtra("receiver_token", 0) == hashCode()
        ) {
            ShareHelper.done(true, null)
        }
    }

    companion object {
        val lock = Any()
        var registeredReceiver: ShareApplicationSelector? = null
        var receiverToken: String? = null

    }
}

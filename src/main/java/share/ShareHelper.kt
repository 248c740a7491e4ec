package share

import android.app.Activity
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.selrevik.video.util.sdk.ShareApplicationSelector

/**
 * Opens the system share sheet for a text. The callback learns whether an app was picked:
 * ShareApplicationSelector reports a pick, and the sheet closing without one reports false.
 */
object ShareHelper {
    private var callback: ((Boolean, Throwable?) -> Unit)? = null
    private var requestCode = -1

    fun share(
        activity: Activity,
        shareUrl: String,
        shareCode: Int,
        callback: ((Boolean, Throwable?) -> Unit)? = null
    ) {
        this.callback = callback
        requestCode = shareCode
        val app = activity.applicationContext
        val selector = ShareApplicationSelector()
        synchronized(ShareApplicationSelector.lock) {
            ShareApplicationSelector.registeredReceiver?.let { app.unregisterReceiver(it) }
            ShareApplicationSelector.registeredReceiver = selector
        }
        val action = app.packageName + ".SHARE_APP_SELECTED"
        ContextCompat.registerReceiver(app, selector, IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED)
        val picked = Intent(action).setPackage(app.packageName).putExtra("receiver_token", selector.hashCode())
        val sender = PendingIntent.getBroadcast(
            app, shareCode, picked, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        ).intentSender
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareUrl)
        try {
            activity.startActivityForResult(Intent.createChooser(send, null, sender), shareCode)
        } catch (e: ActivityNotFoundException) {
            done(false, e)
        }
    }

    /**
     * The sheet has closed: a share that no app picked ends as not done. Android may deliver the
     * pick after this result, so the pick is awaited a moment first.
     */
    fun onActivityResult(activity: Activity, requestCode: Int, data: Intent?) {
        if (requestCode != this.requestCode) return
        val receiver = ShareApplicationSelector.registeredReceiver ?: return
        Handler(Looper.getMainLooper()).postDelayed({
            synchronized(ShareApplicationSelector.lock) {
                if (ShareApplicationSelector.registeredReceiver !== receiver) return@postDelayed
                activity.applicationContext.unregisterReceiver(receiver)
                ShareApplicationSelector.registeredReceiver = null
            }
            done(false, null)
        }, 1000)
    }

    fun done(ok: Boolean, error: Throwable?) {
        val cb = callback
        callback = null
        requestCode = -1
        cb?.invoke(ok, error)
    }
}

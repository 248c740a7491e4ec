/*
 * Builds download notifications on one shared NotificationCompat builder, created lazily for the
 * given channel on first use. buildProgressNotification averages the percentages of active
 * downloads into one ongoing progress bar. The completed and failed builders both go through
 * buildEndStateNotification, which removes the bar and shows the time. Every path ends in
 * buildNotification. Because the builder is reused, each call sets again every field it touches,
 * so values from an earlier call do not carry over for those fields.
 */
package com.selrevik.video.util.video

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.offline.Download
import app.config.AppConfig

class ExoDownloadNotificationHelper(val context: Context, val channelId: String?) {

    /**
     * The channel id is forced non-null on first use, so a helper made with a null channelId fails
     * when its first notification is built, not when it is constructed.
     */
    private val notificationBuilder: NotificationCompat.Builder by lazy {
        NotificationCompat.Builder(context.applicationContext, channelId!!)
    }

    @StringRes
    private var NULL_STRING_ID: Int = 0

    companion object {
        private val notificationIcon: Bitmap by lazy {
            val drawable = ContextCompat.getDrawable(AppConfig.context, com.selrevik.video.olcs.R.mipmap.ic_launcher)!!
            val width = drawable.intrinsicWidth
            val height = drawable.intrinsicHeight
            return@lazy Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        }
    }

    /**
     * Only downloads in DOWNLOADING or RESTARTING state are counted. For example, two active
     * downloads at 40% and 80% give (40+80)/2 = 60. A download without a percentage still adds to
     * the count but not to the sum, so one at 50% beside one unknown shows 25.
     */
    fun buildProgressNotification(
        context: Context,
        @DrawableRes smallIcon: Int, contentIntent: PendingIntent?, message: String?,
        title: String?, downloads: List<Download>,
    ): Notification {
        var totalPercentage = 0f
        var downloadTaskCount = 0
        var allDownloadPercentagesUnknown = true
        var haveDownloadedBytes = false
        for (download in downloads) {
            if (download.state == Download.STATE_REMOVING
                || (download.state != Download.STATE_RESTARTING && download.state != Download.STATE_DOWNLOADING)
            ) {
                continue
            }
            val downloadPercentage = download.percentDownloaded
            if (downloadPercentage != C.PERCENTAGE_UNSET.toFloat()) {
                // We have an estimate for this download.
                allDownloadPercentagesUnknown = false
                totalPercentage += downloadPercentage
            }
            // The bar becomes indeterminate only when no active download has a percentage yet some
            // bytes have arrived; if nothing has arrived either, it stays determinate at 0.
            haveDownloadedBytes = haveDownloadedBytes or (download.bytesDownloaded > 0)
            downloadTaskCount++
        }

        val progress: Int
        val indeterminate: Boolean
        // With no active download the bar is indeterminate, with progress 0 of 100.
        if (downloadTaskCount == 0) {
            progress = 0
            indeterminate = true
        } else {
            // The conversion to Int truncates, so an average of 59.9 shows as 59.
            progress = (totalPercentage / downloadTaskCount).toInt()
            indeterminate = allDownloadPercentagesUnknown && haveDownloadedBytes
        }
        return buildNotification(
            context, smallIcon, contentIntent, message, title,  /* maxProgress= */
            100, progress, indeterminate,  /* ongoing= */true,  /* showWhen= */false
        )
    }

    /**
     * Both end-state builders delegate unchanged to buildEndStateNotification, so completed and
     * failed differ only through the caller's title and message.
     */
    fun buildDownloadCompletedNotification(
        context: Context,
        @DrawableRes smallIcon: Int, contentIntent: PendingIntent?, message: String?,
        title: String?,
    ): Notification {
        return buildEndStateNotification(
            context, smallIcon, contentIntent, message, title
        )
    }

    fun buildDownloadFailedNotification(
        context: Context,
        @DrawableRes smallIcon: Int, contentIntent: PendingIntent?, message: String?,
        title: String?,
    ): Notification {
        return buildEndStateNotification(
            context, smallIcon, contentIntent, message, title
        )
    }

    private fun buildEndStateNotification(
        context: Context,
        @DrawableRes smallIcon: Int,
        contentIntent: PendingIntent?,
        message: String?,
        titleString: String?,
    ): Notification {
        // A max and current progress of 0 with indeterminate false removes the progress bar; the
        // result is not ongoing and shows its timestamp.
        return buildNotification(
            context,
            smallIcon,
            contentIntent,
            message,
            titleString,  /* maxProgress= */
            0,  /* currentProgress= */
            0,  /* indeterminateProgress= */
            false,  /* ongoing= */
            false,  /* showWhen= */
            true
        )
    }


    fun buildNotification(
        context: Context,
        @DrawableRes smallIcon: Int,
        contentIntent: PendingIntent?,
        message: String?,
        titleString: String?,
        maxProgress: Int,
        currentProgress: Int,
        indeterminateProgress: Boolean,
        ongoing: Boolean,
        showWhen: Boolean,
    ): Notification {
        // Every notification uses the package name as its group key, so the system can bundle them
        // together.
        notificationBuilder.setGroup(context.packageName)
        notificationBuilder.setSmallIcon(smallIcon)
        notificationBuilder.setColor(ContextCompat.getColor(context, com.selrevik.video.olcs.R.color.colorAccent))
        notificationBuilder.setContentTitle(titleString)
        notificationBuilder.setContentIntent(contentIntent)
        // Auto-cancel is set on every path, so tapping any notification built here dismisses it.
        notificationBuilder.setAutoCancel(true)
        // A null message sets the style back to null, so big text from an earlier call does not
        // stay on the shared builder.
        notificationBuilder.setStyle(if (message == null) null else NotificationCompat.BigTextStyle().bigText(message))
        notificationBuilder.setProgress(maxProgress, currentProgress, indeterminateProgress)
        notificationBuilder.setOngoing(ongoing)
        notificationBuilder.setShowWhen(showWhen)
        return notificationBuilder.build()
    }
}

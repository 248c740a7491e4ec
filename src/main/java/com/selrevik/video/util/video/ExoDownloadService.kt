/*
 * Runs ExoPlayer downloads in a service and manages the per-episode notifications around them. The
 * companion lazily builds one DownloadManager, its ExoDownloadTracker and one notification helper
 * per process, behind synchronized accessors. The service attaches a
 * TerminalStateNotificationHelper to the manager. On each state change, that listener swaps a
 * download's notification for a completed or failed one, clears it, or starts, refreshes or stops
 * the ForegroundNotificationUpdater. The updater redraws one notification per entry in
 * SeriesDownloader.downloadingEpisodes on the main thread, once per second, until that list is
 * empty.
 */
package com.selrevik.video.util.video

import android.annotation.SuppressLint
import android.app.Notification
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationManagerCompat
import com.google.android.exoplayer2.offline.DefaultDownloadIndex
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.PlatformScheduler
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.util.NotificationUtil
import com.google.android.exoplayer2.util.Util
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.module.video.cache.SeriesDownloader
import com.selrevik.video.module.video.cache.SeriesRecorder
import com.selrevik.video.util.ReflectionHelper
import com.tencent.mars.xlog.Log
import app.config.AppConfig
import java.util.concurrent.Executors

/**
 * FOREGROUND_NOTIFICATION_ID_NONE tells the base service not to post its own foreground
 * notification; progress is shown instead through the per-episode notifications below.
 */
open class ExoDownloadService : DownloadService(
    DownloadService.FOREGROUND_NOTIFICATION_ID_NONE,
    DownloadService.DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
    DOWNLOAD_NOTIFICATION_CHANNEL_ID,
    R.string.exo_download_notification_channel_name,
    0
) {

    @SuppressLint("MissingPermission")
    override fun getScheduler(): PlatformScheduler? {
        // Below API 21 no scheduler is returned, so the base service has no platform job to
        // register for unmet requirements there.
        return if (Util.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) PlatformScheduler(
            this, JOB_ID
        ) else null
    }

    /**
     * Redraws every 1000 ms while periodic updates are on. It is a single field, so the companion
     * accessor and the listener share the same instance.
     */
    private val mForegroundNotificationUpdater: ForegroundNotificationUpdater =
        ForegroundNotificationUpdater(FOREGROUND_NOTIFICATION_ID, 1000)

    override fun getDownloadManager(): DownloadManager {
        // The `!!` throws when the download cache could not be created, because
        // ensureDownloadManagerInitialized then leaves the manager null.
        val downloadManager = ExoDownloadService.getDownloadManager(this)!!
        val downloadNotificationHelper = getDownloadNotificationHelper(this)
        // A new listener is added to the shared manager on each call, and each one holds this
        // service's updater.
        downloadManager.addListener(
            TerminalStateNotificationHelper(
                this,
                downloadNotificationHelper,
                mForegroundNotificationUpdater,
                FOREGROUND_NOTIFICATION_ID + 1,
            )
        )
        return downloadManager
    }

    override fun onCreate() {
        // Runs before the base onCreate and writes false into the manager's paused flags. On the
        // first start in a process the manager does not exist yet, so the call returns without
        // effect.
        hookNotResumeDownloadWhenStartService(false)
        super.onCreate()
        NotificationUtil.createNotificationChannel(
            this,
            DOWNLOAD_NOTIFICATION_CHANNEL_ID,
            com.selrevik.video.olcs.R.string.app_name,
            R.string.exo_download_downloading,
            NotificationUtil.IMPORTANCE_LOW
        )
    }

    @SuppressLint("WrongConstant")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.i(TAG, "downloads service start command...")
        // The base class result is discarded. START_NOT_STICKY means the system does not recreate
        // the service after killing it unless start intents are still pending.
        super.onStartCommand(intent, flags, startId)
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)
        val notificationManagerCompat = NotificationManagerCompat.from(applicationContext)
        // Removes every notification of the app, including completed and failed ones, when the
        // user swipes the task away.
        notificationManagerCompat.cancelAll()
    }

    override fun getForegroundNotification(
        downloads: List<Download>,
        notMetRequirements: Int,
    ): Notification {
        // Builds one aggregate progress notification over all downloads, titled with the
        // downloading string, with no message and no tap intent; buildProgressNotification does
        // the averaging.
        return getDownloadNotificationHelper(this).buildProgressNotification(
            baseContext,
            R.drawable.mp_video_play,
            null,
            null,
            getString(R.string.exo_download_downloading),
            downloads
        )
    }

    companion object {
        const val DOWNLOAD_NOTIFICATION_CHANNEL_ID: String = "download_channel"

        private const val TAG = "ExoDownloadService"

        private const val DOWNLOAD_ACTION_FILE = "actions"
        private const val DOWNLOAD_TRACKER_ACTION_FILE = "tracked_actions"
        private const val JOB_ID = 1
        private const val FOREGROUND_NOTIFICATION_ID = 1

        /**
         * Process-wide singletons shared by every service instance and caller; they are only
         * written inside the companion's synchronized methods.
         */
        private var downloadManager: DownloadManager? = null
        private var downloadTracker: ExoDownloadTracker? = null
        private var downloadNotificationHelper: ExoDownloadNotificationHelper? = null

        private fun getNotificationIcon(): Int {
            // Matches the manufacturer case-insensitively anywhere in the string. For example,
            // "Google" becomes "google", is found at index 0 and picks ic_notification; all other
            // manufacturers get the launcher mipmap.
            return if (Build.MANUFACTURER.lowercase().indexOf("google") >= 0) com.selrevik.video.olcs.R.drawable.ic_notification
            else com.selrevik.video.olcs.R.mipmap.ic_launcher
        }

        @JvmStatic
        @Synchronized
        fun getDownloadNotificationHelper(context: Context): ExoDownloadNotificationHelper {
            // The first caller's context is kept, and later callers get the same helper whatever
            // context they pass.
            if (downloadNotificationHelper == null) {
                downloadNotificationHelper =
                    ExoDownloadNotificationHelper(context, DOWNLOAD_NOTIFICATION_CHANNEL_ID)
            }
            return downloadNotificationHelper!!
        }

        @JvmStatic
        @Synchronized
        fun getDownloadManager(context: Context): DownloadManager? {
            // Returns null when the download cache is unavailable; initialization is then tried
            // again on the next call.
            ensureDownloadManagerInitialized(context)
            return downloadManager
        }

        @JvmStatic
        @Synchronized
        fun getDownloadTracker(context: Context): ExoDownloadTracker? {
            ensureDownloadManagerInitialized(context)
            return downloadTracker
        }

        @Synchronized
        private fun ensureDownloadManagerInitialized(context: Context) {
            // Builds everything only once per process; after the manager exists, later calls do
            // nothing.
            if (downloadManager == null) {
                val downloadIndex = DefaultDownloadIndex(
                    ExoComponentProvider.getDatabaseProvider(context)
                )
                // Without a cache this returns before anything is stored, leaving both the manager
                // and the tracker null.
                val dataSourceFactory = ExoComponentProvider.getDownloadCache(context)
                    ?: return
                // Downloads read and write through the cache using ExoCacheKeyFactory keys, fetch
                // uncached data through the shared HTTP factory, and run on a pool of six threads.
                downloadManager = DownloadManager(
                    context, downloadIndex, DefaultDownloaderFactory(
                        CacheDataSource.Factory()
                            .setCache(dataSourceFactory)
                            .setCacheKeyFactory(ExoCacheKeyFactory.get())
                            .setUpstreamDataSourceFactory(ExoComponentProvider.httpDataSourceFactory),
                        Executors.newFixedThreadPool(6)
                    )
                )
                // The tracker is created only together with the manager, so the two are either
                // both null or both set.
                downloadTracker = ExoDownloadTracker(
                    context, ExoComponentProvider.httpDataSourceFactory, downloadManager!!
                )
            }
        }

        /**
         * Writes [hookValue] through reflection into the `downloadsPaused` field of the download manager
         * and into the one of its internal handler.
         */
        private fun hookNotResumeDownloadWhenStartService(hookValue: Boolean) {
            // Does nothing until the manager has been created.
            val manager = downloadManager
                ?: return

            // Works in three reflective steps: the manager's paused flag, then its internal
            // handler, then the handler's own paused flag. Each failure is wrapped and rethrown so
            // the outer catch prints it and skips the remaining steps, leaving earlier writes in
            // place.
            try {
                val pausedHelper = ReflectionHelper.of(manager)
                pausedHelper.findField("downloadsPaused")
                val managerTarget = pausedHelper.obj
                pausedHelper.checkMember(managerTarget, pausedHelper.field, "Field")
                try {
                    pausedHelper.field.set(managerTarget, hookValue)
                } catch (e: Throwable) {
                    throw Exception("Oops!", e)
                }

                val handlerFieldHelper = ReflectionHelper.of(manager)
                handlerFieldHelper.findField("internalHandler")
                val handlerOwner = handlerFieldHelper.obj
                handlerFieldHelper.checkMember(handlerOwner, handlerFieldHelper.field, "Field")
                val internalHandler: Any? = try {
                    handlerFieldHelper.field.get(handlerOwner)
                } catch (e: Throwable) {
                    throw Exception("Oops!", e)
                }

                val handlerPausedHelper = ReflectionHelper.of(internalHandler)
                handlerPausedHelper.findField("downloadsPaused")
                val handlerTarget = handlerPausedHelper.obj
                handlerPausedHelper.checkMember(handlerTarget, handlerPausedHelper.field, "Field")
                try {
                    handlerPausedHelper.field.set(handlerTarget, hookValue)
                } catch (e: Throwable) {
                    throw Exception("Oops!", e)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun getForegroundNotificationUpdater(service: ExoDownloadService): ForegroundNotificationUpdater {
            return service.mForegroundNotificationUpdater
        }

        fun getNotificationIconRes(): Int {
            return getNotificationIcon()
        }
    }

    /**
     * Inner, so update can reach the service's own updater. Each update posts one notification per
     * episode, keyed by the hash of that episode's playIdCode.
     */
    inner class ForegroundNotificationUpdater(
        private val notificationId: Int,
        private val updateInterval: Long
    ) {

        /**
         * Uses a main-looper handler, so every update, first or rescheduled, runs on the main
         * thread.
         */
        private val handler: Handler = Handler(Looper.getMainLooper())
        private val context: Context = AppConfig.context
        var periodicUpdatesStarted: Boolean = false
            private set
        /**
         * Set after the first update; invalidate and showNotificationIfNotAlready read it to
         * decide whether to redraw.
         */
        private var notificationDisplayed: Boolean = false

        private fun update() {
            val episodes = SeriesDownloader.downloadingEpisodes
            // An empty episode list stops the loop. The service's updater is this same object, so
            // periodicUpdatesStarted is false below and nothing is rescheduled.
            if (episodes.isEmpty()) {
                getForegroundNotificationUpdater(this@ExoDownloadService).stopPeriodicUpdates()
            } else {
                for (episode in episodes) {
                    // A missing series skips only this episode.
                    val series = SeriesDownloader.instance.findSeries(episode.showIdCode) ?: continue
                    // If an episode's series cannot be found, the loop skips that episode and goes
                    // on with the rest.
                    val contentTitle =
                        "${series.showTitle} ${episode.displayName} ${context.resources.getString(com.selrevik.video.olcs.R.string.upgrading_top)}"
                    val stats = SeriesDownloader.instance.getEpisodeStats(episode)
                    val notification =
                        getDownloadNotificationHelper(context).buildNotification(
                            context,
                            getNotificationIconRes(),
                            MainActivity.buildDownloadIntent(context, series.showIdCode),
                            context.resources.getString(com.selrevik.video.olcs.R.string.click_to_download_center),
                            contentTitle,
                            100, stats.percent.toInt(),
                            false, false, false
                        )
                    // Keyed by the hash of playIdCode, so each pass replaces the same episode's
                    // notification instead of adding a new one.
                    NotificationUtil.setNotification(context, episode.playIdCode.hashCode(), notification)
                }
            }

            notificationDisplayed = true
            if (periodicUpdatesStarted) {
                // Pending callbacks are cleared before posting, so at most one delayed update is
                // queued even when update is also reached through invalidate.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({ update() }, updateInterval)
            }
        }

        fun invalidate() {
            // Redraws only after something has been shown; before that the call is ignored.
            if (notificationDisplayed) this.update()
        }

        fun showNotificationIfNotAlready() {
            if (!notificationDisplayed) this.update()
        }

        /**
         * The flag is set before the first update so that update schedules the next run.
         */
        fun startPeriodicUpdates() {
            periodicUpdatesStarted = true
            this.update()
        }

        /**
         * Cancels the queued redraw only; notifications already posted stay visible.
         */
        fun stopPeriodicUpdates() {
            periodicUpdatesStarted = false
            handler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Nested, not inner, so it works through the updater passed in rather than through a service
     * instance.
     */
    class TerminalStateNotificationHelper(
        context: Context,
        private val notificationHelper: ExoDownloadNotificationHelper,
        private val mForegroundNotificationUpdater: ForegroundNotificationUpdater,
        private var nextNotificationId: Int
    ) : DownloadManager.Listener {

        private val context: Context = context.applicationContext

        override fun onDownloadChanged(
            downloadManager: DownloadManager,
            download: Download,
            finalException: Exception?
        ) {
            val notification: Notification

            when (download.state) {
                Download.STATE_COMPLETED -> {
                    // remove downloading state notification then display completed notification
                    NotificationUtil.setNotification(
                        context, download.request.id.hashCode(), null
                    )

                    // If the episode or its series cannot be found, the progress notification has
                    // already been removed and nothing replaces it.
                    val episode = SeriesRecorder.instance.getEpisode(download.request.id) ?: return
                    val series = SeriesDownloader.instance.findSeries(episode.showIdCode) ?: return
                    val contentTitle =
                        "${series.showTitle} ${episode.displayName} ${context.resources.getString(com.selrevik.video.olcs.R.string.download_complete)}"
                    notification = notificationHelper.buildDownloadCompletedNotification(
                        context,
                        getNotificationIconRes(),
                        MainActivity.buildDownloadIntent(context, series.showIdCode),
                        context.resources.getString(com.selrevik.video.olcs.R.string.click_to_download_center),
                        contentTitle
                    )
                }

                // Failure follows the same steps as completion, with the failed string in the
                // title.
                Download.STATE_FAILED -> {
                    NotificationUtil.setNotification(
                        context, download.request.id.hashCode(), null
                    )

                    val episode = SeriesRecorder.instance.getEpisode(download.request.id) ?: return
                    val series = SeriesDownloader.instance.findSeries(episode.showIdCode) ?: return
                    val contentTitle =
                        "${series.showTitle} ${episode.displayName} ${context.resources.getString(com.selrevik.video.olcs.R.string.download_failed)}"
                    notification = notificationHelper.buildDownloadFailedNotification(
                        context,
                        getNotificationIconRes(),
                        MainActivity.buildDownloadIntent(context, series.showIdCode),
                        context.resources.getString(com.selrevik.video.olcs.R.string.click_to_download_center),
                        contentTitle
                    )
                }

                // These states only remove the download's notification and post nothing new.
                Download.STATE_STOPPED, Download.STATE_REMOVING, Download.STATE_RESTARTING -> {
                    NotificationUtil.setNotification(
                        context, download.request.id.hashCode(), null
                    )
                    return
                }

                else -> {
                    // All other states steer the periodic updater: it stops when no episode is
                    // downloading, refreshes if already running, and otherwise starts.
                    if (SeriesDownloader.downloadingEpisodes.isEmpty()) {
                        mForegroundNotificationUpdater.stopPeriodicUpdates()
                    } else {
                        if (mForegroundNotificationUpdater.periodicUpdatesStarted) {
                            mForegroundNotificationUpdater.invalidate()
                        } else {
                            mForegroundNotificationUpdater.startPeriodicUpdates()
                        }
                    }
                    return
                }
            }

            // Posted under the same request-id hash that was cleared above, so the end-state
            // notification takes over that id.
            NotificationUtil.setNotification(
                context, download.request.id.hashCode(), notification
            )
        }
    }
}

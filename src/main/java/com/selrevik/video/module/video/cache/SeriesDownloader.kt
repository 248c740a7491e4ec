/*
 * Tracks and drives HLS episode downloads on top of an ExoPlayer download manager, keeping a
 * singleton's in-memory queue, pause and pending maps alongside the persisted episode and series
 * records in SeriesRecorder. Requests enter through addEpisodeToQueue, which records the episode,
 * marks it queued, pushes a Task onto taskQueue and signals queueCondition for the background loop
 * thread; startDownload turns an episode into a DownloadRequest keyed by its playIdCode. Download
 * manager callbacks in onDownloadsChanged clear those maps by request id, apply user pauses again,
 * resume episodes still queued, record failure causes and start a periodic refreshStats.
 * refreshStats folds per-episode progress into per-series and total DownloadInfo, then notifies
 * listeners on the main thread. Nothing is registered or started until SeriesRecorder finishes
 * loading, because init defers that work to its load callback.
 */
package com.selrevik.video.module.video.cache

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.UriUtil
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.module.video.cache.DownloadState.STATE_COMPLETED
import com.selrevik.video.module.video.cache.DownloadState.STATE_DOWNLOADING
import com.selrevik.video.module.video.cache.DownloadState.STATE_FAILED
import com.selrevik.video.module.video.cache.DownloadState.STATE_NOT_ADD
import com.selrevik.video.module.video.cache.DownloadState.STATE_QUEUED
import com.selrevik.video.module.video.cache.DownloadState.STATE_QUEUEING
import com.selrevik.video.module.video.cache.DownloadState.STATE_STOPPED
import com.selrevik.video.module.video.cache.DownloadState.STATE_STOPPING
import com.selrevik.video.repo.RequestApiHolder
import com.selrevik.video.statistics.Analytics
import com.selrevik.video.util.DelayedLoopRunner
import com.selrevik.video.util.GlobalConfigManager
import com.selrevik.video.util.PeriodicTaskScope
import com.selrevik.video.util.video.ExoComponentProvider
import com.selrevik.video.util.video.ExoDownloadService
import com.selrevik.video.util.video.ExoDownloadTracker
import com.tencent.mars.xlog.Log
import app.config.AppConfig
import app.concurrent.AppCoroutineContexts
import app.scope.GeneralUtils
import kotlinx.coroutines.launch
import java.net.SocketException
import java.net.UnknownHostException
import java.util.AbstractMap
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.thread
import kotlin.concurrent.withLock

/**
 * Receives download manager callbacks as an ExoDownloadTracker.Listener; obtain it through
 * instance so every caller shares one set of maps.
 */
class SeriesDownloader : ExoDownloadTracker.Listener {
    /**
     * Called on the main looper after each refreshStats; the synchronized list lets callers add
     * and remove from any thread.
     */
    val listeners: MutableList<() -> Unit> = Collections.synchronizedList(ArrayList())

    /**
     * Replaced as a whole by each refreshStats rather than edited in place, so readers see either
     * the old or the new per-series map; keyed by showIdCode.
     */
    @Volatile
    var showStats: AbstractMap<String, DownloadInfo> = ConcurrentHashMap()

    /**
     * Keyed by playIdCode and kept across refreshes, because each entry's bytes and lastTime are
     * the previous sample used to compute speed.
     */
    @Volatile
    var episodeStats: ConcurrentHashMap<String, DownloadInfo> = ConcurrentHashMap()
    /**
     * Holds speed summed over downloading episodes and a state aggregated over all episodes; speed
     * is reset to zero at the start of each refresh.
     */
    val totalStats: DownloadInfo = DownloadInfo()
    val mainHandler: Lazy<Handler>

    /**
     * Filled at the tail by addEpisodeToQueue; Task equality uses only the episode, so remove
     * calls with a placeholder Series still match.
     */
    val taskQueue = ConcurrentLinkedDeque<Task>()

    val pendingEpisodes = ConcurrentHashMap<String, Episode>() // start后，就需要等变成非queue状态才能再次开始
    val queuedEpisodes = ConcurrentHashMap<String, Episode>() // 已经添加，但还没有真正调用start会出现在queue中
    val pausedEpisodes = ConcurrentHashMap<String, Episode>() // 用来判断手动暂停下载

    /**
     * queueCondition can only be signalled while holding this lock, which is why each signalAll is
     * wrapped in withLock.
     */
    val lock = ReentrantLock()
    val queueCondition = lock.newCondition()

    /**
     * Set only through tryStartRefresh, so overlapping refreshStats calls skip the recomputation
     * while one is running.
     */
    @Volatile
    var isRefreshing = false
    /**
     * Created on the first download callback; its periodic task calls refreshStats.
     */
    var scope: PeriodicTaskScope? = null

    /**
     * The single instance is created on first access to instance.
     */
    object SingletonHolder {
        val instance = SeriesDownloader()
    }

    /**
     * Tracker registration, the loop thread and the first refresh wait for SeriesRecorder's load
     * callback, since state lookups read its episode maps.
     */
    init {
        mainHandler = lazy { Handler(Looper.getMainLooper()) }
        SeriesRecorder.instance.doOnLoadComplete {
            val downloadTracker = ExoDownloadService.getDownloadTracker(AppConfig.context)
            downloadTracker?.addListener(this)
            // A dedicated thread runs the task loop; queueCondition is signalled when tasks are
            // offered and when downloads end.
            thread(name = "Video_Download_Loop") { DownloadTaskLoop(this@SeriesDownloader)() }
            refreshStats()
            GeneralUtils.createContextScope(AppCoroutineContexts.ioContextBare)
                .launch { RemoveUnusedSpansCoroutine(this@SeriesDownloader).run() }
        }
    }

    /**
     * Single add: the limit and state checks run, and the per-episode start statistic is sent
     * because batch is false.
     */
    fun addDownload(episode: Episode, series: Series) {
        addEpisodeToQueue(episode, series, false, false, false)
        refreshStats()
    }

    fun addListener(listener: () -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: () -> Unit) {
        listeners.remove(listener)
    }

    /** Pauses every downloading episode of [series]. */
    fun pauseSeriesDownload(series: Series) {
        for (episode in SeriesRecorder.instance.getSeriesEpisodes(series)) {
            pauseDownload(episode, series)
        }
        refreshStats()
    }

    /** Resumes every paused, stopped or failed episode of [series]. */
    fun downloadSeries(series: Series) {
        for (episode in SeriesRecorder.instance.getSeriesEpisodes(series)) {
            resumeDownload(episode, series)
        }
        refreshStats()
    }

    /** Removes every episode of each series, with its files and records. */
    fun removeSeries(series: List<Series>) {
        for (s in series) {
            for (episode in SeriesRecorder.instance.getSeriesEpisodes(s)) {
                removeDownload(episode)
            }
        }
        refreshStats()
    }

    /**
     * Sends one limit statistic when recorded plus requested episodes reach downloadLimit, e.g.
     * limit 100 with 95 recorded and 10 requested gives 105; each episode is then queued with
     * batch true, which skips per-episode statistics but still applies the limit and state check.
     */
    fun addDownloads(episodes: ArrayList<Episode>, series: Series) {
        val episodeCount = SeriesRecorder.instance.episodeMap.size + episodes.size
        if (episodeCount >= GlobalConfigManager.downloadLimit) {
            sendLimitStatistic()
        }
        sendDownloadStatistic(null, series, true)
        for (ep in episodes) {
            addEpisodeToQueue(ep, series, false, false, true)
        }
        refreshStats()
    }

    /**
     * Returns a fresh, unstored DownloadInfo for episodes refreshStats has not seen yet.
     */
    fun getEpisodeStats(episode: Episode): DownloadInfo {
        return episodeStats[episode.playIdCode] ?: DownloadInfo()
    }

    /**
     * Checks in order: the in-memory queue, a manual pause, then the group ids; a record with an
     * empty playUrl counts as stopped, and a record without a download moves on to the next id.
     */
    fun getDownloadState(episode: Episode): DownloadState {
        val epIds = getEpisodeIds(episode)
        if (isQueued(episode, epIds)) return STATE_QUEUEING

        if (isPaused(episode, epIds)) return STATE_STOPPING

        for (epId in epIds) {
            val ep = SeriesRecorder.instance.getEpisode(epId) ?: continue
            if (ep.playUrl.isNullOrEmpty()) return STATE_STOPPED

            val download = findDownload(ep.playIdCode) ?: continue

            // Maps the manager's int state to the DownloadState with the same value; an unknown
            // value yields STATE_NOT_ADD.
            return DownloadState.values().find { it.value == download.state }
                ?: STATE_NOT_ADD
        }
        return STATE_NOT_ADD
    }

    /**
     * Clears every in-memory trace first so state lookups stop seeing the episode, then deletes
     * its record and, when it was the last episode of its series, the series too.
     */
    fun removeDownload(ep: Episode) {
        pendingEpisodes.remove(ep.playIdCode)
        // The throwaway Episode carries only playIdCode; Task.equals compares episodes alone.
        taskQueue.remove(Task(Episode().apply { playIdCode = ep.playIdCode }, Series()))
        queuedEpisodes.remove(ep.playIdCode)
        pausedEpisodes.remove(ep.playIdCode)
        episodeStats.remove(ep.playIdCode)
        SeriesRecorder.instance.apply {
            episodeMap.remove(ep.playIdCode)
            persister.submitAsync(DeleteEpisodeOp(ep.playIdCode, persister.orMLitePool, SeriesRecorder.episodeTable))
            val seriesIdCode = ep.showIdCode
            val epIds = seriesEpisodes[seriesIdCode]
            epIds?.apply {
                // Locks the series' id list so the emptiness check happens in the same critical
                // section as the removal.
                synchronized(this) {
                    remove(ep.playIdCode)
                    if (isEmpty()) {
                        seriesMap.remove(seriesIdCode)
                        seriesEpisodes.remove(seriesIdCode)
                        persister.submitAsync(DeleteSeriesOp(seriesIdCode, persister.orMLitePool, SeriesRecorder.seriesTable))
                    }
                }
            }
        }
        // Removing from the download manager also drops the downloaded data.
        ExoDownloadService.getDownloadManager(AppConfig.context)?.removeDownload(ep.playIdCode)
    }

    /**
     * Acts only on downloading states; the episode is marked paused before the stop so the
     * callbacks can tell a manual pause apart.
     */
    fun pauseDownload(ep: Episode, series: Series) {
        val state = getDownloadState(ep)
        if (!state.isDownloading) {
            Log.d(
                NAME, "pauseEp ${ep.displayName} ignore status : $state"
            )
            return
        } else {
            Log.d(NAME, "pauseEp ${ep.displayName} now...")
        }
        pausedEpisodes[ep.playIdCode] = ep
        val epIds = getEpisodeIds(ep)
        // Pulls every id of the group out of the queue and pending maps, so no queued Task for the
        // group remains.
        for (epId in epIds) {
            taskQueue.remove(Task(Episode().apply { playIdCode = epId }, Series()))
            pendingEpisodes.remove(epId)
            queuedEpisodes.remove(epId)
        }
        // stop reason 1 marks a pause by the user
        ExoDownloadService.getDownloadManager(AppConfig.context)
            ?.setStopReason(ep.playIdCode, 1)
    }

    /**
     * Accepts only stopped, failed or paused states; ignoreCheckState is true, so
     * addEpisodeToQueue skips its limit and state check.
     */
    fun resumeDownload(ep: Episode, show: Series) {
        val s = getDownloadState(ep)
        if (!s.isStopped && !s.isFailed && !s.isPaused) {
            Log.d(NAME, "resumeEp $ep ignore status : $s")
            return
        }

        val epIds = getEpisodeIds(ep)
        for (epId in epIds) {
            pausedEpisodes.remove(epId)
        }
        addEpisodeToQueue(ep, show, true, true, false)
    }

    /**
     * Stored percent is already the mean over downloading episodes, e.g. 40 + 80 with 2
     * downloading gives 60.
     */
    fun getSeriesStats(s: Series): DownloadInfo {
        return showStats[s.showIdCode] ?: DownloadInfo()
    }

    /**
     * batch suppresses the per-episode start statistic and the limit statistic; ignoreCheckState
     * skips both the limit and the state check.
     */
    fun addEpisodeToQueue(
        ep: Episode,
        show: Series,
        requestEpInfo: Boolean,
        ignoreCheckState: Boolean,
        batch: Boolean
    ) {
        if (!ignoreCheckState) {
            // a new episode group is refused once the download limit is reached
            val canDownload = if (!SeriesRecorder.instance.hasGroupEpisode(ep) &&
                SeriesRecorder.instance.episodeMap.size >= GlobalConfigManager.downloadLimit
            ) {
                if (!batch) {
                    sendLimitStatistic()
                }
                false
            } else {
                val state = getDownloadState(ep)
                state.isIdle || state.isPaused || state.isStopped || state.isFailed
            }
            if (!canDownload) {
                Log.w(NAME, "$ep should not download.")
                return
            }
        }

        // Must run before addEpisode, because the statistic is sent only while hasGroupEpisode is
        // still false.
        if (!batch) {
            sendDownloadStatistic(ep, show, false)
        }
        SeriesRecorder.instance.addEpisode(ep, show, false)
        queuedEpisodes[ep.playIdCode] = ep
        taskQueue.offerLast(
            Task(ep, show, requestEpInfo, ignoreCheckState)
        )
        // Wakes anything awaiting queueCondition for the new Task; signalAll requires holding the
        // lock.
        lock.withLock {
            queueCondition.signalAll()
        }
    }

    /**
     * Concurrent callers skip the recomputation but still post the listener notification.
     */
    fun refreshStats() {
        if (tryStartRefresh()) {
            totalStats.speed = 0
            val gs = HashMap<String, DownloadInfo>()
            val episodeStatuses = HashMap<String, ArrayList<DownloadState>>()
            val showStatuses = ArrayList<DownloadState>()
            val al = SeriesRecorder.instance.getAllEpisodes()
            for (ep in al) {
                // Entries are created once and reused, so the previous sample survives between
                // refreshes.
                if (episodeStats[ep.playIdCode] == null) {
                    episodeStats[ep.playIdCode] =
                        DownloadInfo()
                }
                val gse = episodeStats[ep.playIdCode]!!

                val gss: DownloadInfo
                if (gs[ep.showIdCode] == null) {
                    gss = DownloadInfo()
                    gs[ep.showIdCode] = gss
                    episodeStatuses[ep.showIdCode] = ArrayList()
                } else {
                    gss = gs[ep.showIdCode]!!
                }
                // count includes every episode of the series, downloadingCount only the
                // downloading ones.
                gss.count++

                val ds = getDownloadState(ep)
                gse.state = ds
                gse.failedReason = ep.failedReason
                episodeStatuses[ep.showIdCode]!!.add(ds)
                if (ds.isDownloading) {
                    gss.downloadingCount++
                    val download = findDownload(ep.playIdCode)
                    if (download != null) {
                        // last is milliseconds since the previous sample; while lastTime is still
                        // 0, last equals thisTime and the sample only seeds bytes and percent.
                        val thisTime = SystemClock.elapsedRealtime()
                        val last = thisTime - gse.lastTime
                        // last == 0 also covers two samples in the same millisecond, which would
                        // otherwise divide by zero.
                        if (thisTime == last || last == 0L) {
                            gse.bytes = download.bytesDownloaded
                            gse.percent = download.percentDownloaded
                            gse.speed = 0
                            gse.lastTime = thisTime
                        } else if (download.bytesDownloaded > 0) {
                            // Speed is bytes per millisecond and never negative: 1,000,000 then
                            // 1,500,000 bytes 1000 ms apart gives 500; with zero bytes downloaded
                            // the old sample is kept.
                            val speed = (if (download.bytesDownloaded - gse.bytes > 0) {
                                download.bytesDownloaded - gse.bytes
                            } else {
                                0L
                            }) / (last)

                            gse.bytes = download.bytesDownloaded
                            gse.percent = download.percentDownloaded
                            gse.speed = speed
                            gse.lastTime = thisTime
                        }
                        // Series bytes, percent and speed include only episodes that have a
                        // download record; percent becomes a mean below.
                        gss.bytes += gse.bytes
                        gss.percent += gse.percent
                        gss.speed += gse.speed

                        totalStats.speed += gse.speed
                    }
                }
            }

            // showStatuses collects every episode state of every series for the total state.
            for (ssp in episodeStatuses) {
                showStatuses.addAll(ssp.value)
                val ss = gs[ssp.key]
                ss?.let {
                    ss.state = aggregateState(ssp.value)
                    if (ss.downloadingCount > 0) {
                        // Turns the summed percent into the mean over downloading episodes.
                        ss.percent /= ss.downloadingCount
                    }
                }
            }

            // Published only after every series is complete, so readers never see a half-built
            // map.
            showStats = gs

            totalStats.state = aggregateState(showStatuses)

            isRefreshing = false
        }

        // Listeners always run on the main thread, even when this call skipped the recomputation.
        mainHandler.value.post {
            listeners.forEach { it() }
        }
    }

    /**
     * Synchronized check-and-set, so only one caller at a time wins the refresh.
     */
    @Synchronized
    private fun tryStartRefresh(): Boolean {
        if (isRefreshing) return false
        isRefreshing = true
        return true
    }

    /**
     * Rewrites plays on the Series that getSeries returns to only completed episodes in
     * EpisodeOrderComparator order; an absent plays list becomes empty.
     */
    fun sortedPlays(seriesId: String): Series? {
        return SeriesRecorder.instance.getSeries(seriesId)?.apply {
            val sortedPlayList =
                plays?.filter { getDownloadState(it).isCompleted }
                    ?.sortedWith(EpisodeOrderComparator())
                    ?: ArrayList()
            plays = ArrayList()
            plays!!.addAll(sortedPlayList)
        }
    }

    fun findSeries(seriesId: String): Series? {
        return SeriesRecorder.instance.getSeries(seriesId)
    }

    /**
     * Ids of every episode grouped with this one, as SeriesRecorder reports them.
     */
    fun getEpisodeIds(episode: Episode): ArrayList<String> {
        return SeriesRecorder.instance.getGroupPlayIds(episode)
    }

    /**
     * True when the episode or any id of its group is waiting in queuedEpisodes.
     */
    fun isQueued(ep: Episode, epIds: ArrayList<String>): Boolean {
        if (queuedEpisodes.containsKey(ep.playIdCode)) {
            return true
        }

        for (epId in epIds) {
            if (queuedEpisodes.containsKey(epId)) {
                return true
            }
        }

        return false
    }

    /**
     * True when the episode or any id of its group was paused by the user.
     */
    fun isPaused(ep: Episode, epIds: ArrayList<String>): Boolean {
        if (pausedEpisodes[ep.playIdCode] != null) {
            return true
        }

        for (epId in epIds) {
            if (pausedEpisodes[epId] != null) {
                return true
            }
        }

        return false
    }

    /**
     * Request ids equal the playIdCode given in startDownload, which is how each callback finds
     * its episode.
     */
    override fun onDownloadsChanged(
        download: Download,
        finalException: Exception?
    ) {
        // Once the manager has the download queued or finished, the in-memory queued mark is
        // dropped; a user pause still recorded is applied again through pauseDownload.
        if (download.isTerminalState || download.state == Download.STATE_QUEUED) {
            queuedEpisodes.remove(download.request.id)
            val ep = SeriesRecorder.instance.getEpisode(download.request.id)
            if (ep != null && isPaused(ep, getEpisodeIds(ep))) {
                SeriesRecorder.instance.getEpisode(download.request.id)
                    ?.let { ep ->
                        SeriesRecorder.instance.getSeries(ep.showIdCode)?.let { series ->
                            pauseDownload(ep, series)
                        }
                    }
            }
        }

        // Ending, stopping or removal frees the pending slot and signals queueCondition; an
        // episode whose group is still queued is resumed through the normal queue path.
        if (download.isTerminalState || download.state == Download.STATE_STOPPED || download.state == Download.STATE_REMOVING) {
            pendingEpisodes.remove(download.request.id)
            pausedEpisodes.remove(download.request.id)
            lock.withLock {
                queueCondition.signalAll()
            }

            val ep = SeriesRecorder.instance.getEpisode(download.request.id)
            if (ep != null && isQueued(ep, getEpisodeIds(ep))) {
                SeriesRecorder.instance.getEpisode(download.request.id)?.let { ep ->
                    SeriesRecorder.instance.getSeries(ep.showIdCode)?.let { series ->
                        resumeDownload(ep, series)
                    }
                }
            }
        }

        // Walks the cause chain for the first recognised cause, e.g. an IOException caused by
        // UnknownHostException gives 32; with no match r stays -1 and errorCause ends null.
        if (download.state == Download.STATE_FAILED) {
            var r = -1
            val request = download.request
            var errorCause: Throwable? = finalException
            while (errorCause != null) {
                if (errorCause is UnknownHostException || errorCause is SocketException) {
                    r = 32 // network error
                    break
                } else if (errorCause.message?.contains("No space") == true) {
                    r = 16 // no storage space left
                    break
                }
                errorCause = errorCause.cause
            }

            val ep = SeriesRecorder.instance.getEpisode(request.id)
            if (ep != null) {
                GeneralUtils.createContextScope(AppCoroutineContexts.ioContextBare)
                    .launch { DownloadErrorReporter(errorCause, ep, r, request).run() }
            }

            // The reason is set on the in-memory record for refreshStats and persisted
            // asynchronously.
            SeriesRecorder.instance.getEpisode(download.request.id)?.let {
                it.failedReason = r
                SeriesRecorder.instance.persister.submitAsync(
                    UpdateFailedReasonOp(it.playIdCode, r, SeriesRecorder.instance.persister.orMLitePool, SeriesRecorder.episodeTable)
                )
            }
        }

        // The periodic refresh is started once, on the first callback that finds scope null.
        if (scope == null) {
            val s = PeriodicTaskScope { refreshStats() }
            scope = s
            s.launch { DelayedLoopRunner(0L, s).run() }
        }
    }

    /**
     * Refreshes so stats and listeners drop the removed download.
     */
    override fun onDownloadsRemoved(download: Download) {
        Log.i(NAME, "download removed : $download")
        refreshStats()
    }

    /**
     * Only the episode counts for equals and hashCode, so series and flags do not affect removal
     * from taskQueue.
     */
    data class Task(
        val episode: Episode,
        val series: Series,
        val requestEpInfo: Boolean = false,
        val ignoreCheckState: Boolean = false
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false

            other as Task
            if (episode != other.episode) return false

            return true
        }

        override fun hashCode(): Int {
            return episode.hashCode()
        }
    }

    companion object {
        private const val NAME = "SeriesDownloader"

        val instance: SeriesDownloader get() = SingletonHolder.instance

        /**
         * Each state is counted once, by the first matching flag in the order paused, downloading,
         * stopped, completed, failed. Any downloading state wins, as STATE_QUEUEING only if every
         * state was a queue state; e.g. DOWNLOADING with COMPLETED gives STATE_DOWNLOADING. An
         * empty list gives STATE_COMPLETED since r2 equals size 0; a mix no branch covers is
         * logged and gives STATE_NOT_ADD.
         */
        fun aggregateState(data: MutableList<DownloadState>): DownloadState {
            val rs = data.size
            var r1 = 0 //downloading
            var r2 = 0 //completed
            var r3 = 0 //downloading&&queued
            var r4 = 0 //paused
            var r5 = 0 //stopped
            var r6 = 0 //failed
            val queueing = STATE_QUEUEING
            for (s in data) {
                if (s.isPaused) {
                    r4++
                } else if (s.isDownloading) {
                    r1++
                    if (s == queueing || s == STATE_QUEUED) {
                        r3++
                    }
                } else if (s.isStopped) {
                    r5++
                } else if (s.isCompleted) {
                    r2++
                } else if (s.isFailed) {
                    r6++
                }
            }

            if (r1 > 0) {
                return if (r3 == rs) {
                    STATE_QUEUEING
                } else {
                    STATE_DOWNLOADING
                }
            } else if (r2 == rs) {
                return STATE_COMPLETED
            } else if (r4 == rs || r4 + r2 == rs || r4 + r2 + r6 == rs) {
                return STATE_FAILED
            } else if (r5 == rs || r2 + r5 == rs || r4 + r5 == rs || r2 + r5 + r4 == rs || r2 + r5 + r6 == rs || r4 + r5 + r5 == rs || r4 + r5 + r5 + r6 == rs) {
                return STATE_STOPPED
            } else if (r6 == rs) {
                return STATE_NOT_ADD
            }
            Log.e(
                NAME,
                "something wrong happen!! $r4, $r1, $r2, $r5 ,$r6"
            )
            return STATE_NOT_ADD
        }

        /**
         * Looks up the tracker's downloads by request id; null when the tracker is unavailable or
         * the id is unknown.
         */
        fun findDownload(episodeId: String): Download? {
            return ExoDownloadService.getDownloadTracker(AppConfig.context)?.downloads?.get(
                episodeId
            )
        }

        /**
         * Only exactly Download.STATE_DOWNLOADING counts; queued downloads are excluded.
         */
        val downloadingEpisodes: MutableList<Episode>
            get() {
                val downloadEpisodes = SeriesRecorder.instance.getAllEpisodes()
                val downloadingEpisodes = ArrayList<Episode>()
                for (episode in downloadEpisodes) {
                    val download = findDownload(episode.playIdCode)
                    if (download != null && download.state == Download.STATE_DOWNLOADING) {
                        downloadingEpisodes.add(episode)
                    }
                }
                return downloadingEpisodes
            }

        /**
         * Marks the episode pending before handing it to the manager; playUrl must be non-null or
         * the !! throws.
         */
        fun startDownload(downloader: SeriesDownloader, ep: Episode, show: Series) {
            downloader.pendingEpisodes[ep.playIdCode] = ep
            val uri = ep.playUrl!!.let { Uri.parse(it) }
            // Cached spans stored under the uk query value are dropped before downloading again.
            val uk = uri.getQueryParameter("uk")
            if (!TextUtils.isEmpty(uk)) {
                uk?.let {
                    val cache = ExoComponentProvider.getDownloadCache(AppConfig.context)
                    cache?.getCachedSpans(it)?.forEach { cacheSpan -> cache.removeSpan(cacheSpan) }
                }
            }

            Log.i(NAME, "begin download play with display name : ${ep.episodeName}")
            // Passes true here, unlike the false used when queueing.
            SeriesRecorder.instance.addEpisode(ep, show, true)

            // The request id is the playIdCode, which the callbacks use to find the episode again.
            val downloadRequest = DownloadRequest.Builder(ep.playIdCode, uri)
                .setMimeType(MimeTypes.APPLICATION_M3U8)
                .build()
            ExoDownloadService.getDownloadManager(AppConfig.context)
                ?.addDownload(downloadRequest)
        }

        /**
         * Adds DataSpecs for one HLS segment: its encryption key once per distinct URI, tracked in
         * addedRequestUris, then the segment with its byte range. E.g. two segments sharing one
         * key give one key spec and two segment specs.
         */
        fun addSegmentRequests(
            mediaPlaylist: HlsMediaPlaylist,
            segment: HlsMediaPlaylist.Segment,
            addedRequestUris: HashSet<Uri>,
            dataSpecs: ArrayList<DataSpec>,
        ) {
            val baseUri = mediaPlaylist.baseUri
            val encryptionKeyRelativeUri = segment.fullSegmentEncryptionKeyUri
            if (encryptionKeyRelativeUri != null) {
                val encryptionKeyUri = UriUtil.resolveToUri(baseUri, encryptionKeyRelativeUri)
                if (addedRequestUris.add(encryptionKeyUri)) {
                    dataSpecs.add(
                        DataSpec.Builder()
                            .setUri(encryptionKeyUri)
                            .setFlags(DataSpec.FLAG_ALLOW_GZIP)
                            .build()
                    )
                }
            }
            // Relative segment URLs are resolved against the playlist base URI.
            val segmentUri = UriUtil.resolveToUri(baseUri, segment.url)
            dataSpecs.add(DataSpec(segmentUri, segment.byteRangeOffset, segment.byteRangeLength))
        }

        /**
         * A batch sends one event with play_id_code batch_download; a single episode is reported
         * only when its group has no recorded episode yet.
         */
        fun sendDownloadStatistic(
            ep: Episode?,
            show: Series,
            batch: Boolean
        ) {
            if (batch) {
                GeneralUtils.createContextScope(AppCoroutineContexts.ioContextBare).launch {
                    val result = mutableMapOf<String, String>().apply {
                        val eventName = "download_start"
                        put("method", eventName)
                        put("play_id_code", "batch_download")
                        put("show_id_code", show.showIdCode)
                        // The event is logged inside apply, with the full map, before the map is
                        // sent.
                        Analytics.logEvent(
                            eventName, this
                        )
                    }.let {
                        RequestApiHolder.send(it)
                    }
                    Log.d(NAME, "sendDownloadStatistic result : $result")
                }
            } else if (ep != null) {
                if (!SeriesRecorder.instance.hasGroupEpisode(ep)) {
                    GeneralUtils.createContextScope(AppCoroutineContexts.ioContextBare).launch {
                        val result = mutableMapOf<String, String>().apply {
                            val eventName = "download_start"
                            put("method", eventName)
                            put("play_id_code", ep.playIdCode)
                            put("show_id_code", show.showIdCode)
                            Analytics.logEvent(
                                eventName, this
                            )
                        }.let { RequestApiHolder.send(it) }
                        Log.d(NAME, "sendDownloadStatistic result : $result")
                    }
                }
            }
        }

        /**
         * Runs on the IO context, so the caller does not wait for the request.
         */
        fun sendLimitStatistic() {
            GeneralUtils.createContextScope(AppCoroutineContexts.ioContextBare).launch {
                val eventName = "download_limited"
                val data = mutableMapOf<String, String>().apply {
                    put("method", eventName)
                }
                val result = RequestApiHolder.send(data)
                Analytics.logEvent(
                    eventName, data
                )
                Log.d(NAME, "sendLimitStatistic result : $result")
            }
        }
    }
}

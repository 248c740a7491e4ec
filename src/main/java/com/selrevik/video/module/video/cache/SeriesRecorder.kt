/*
 * Keeps downloaded series and episodes in memory, backed by a RecordStore database, with one
 * shared instance reachable through instance. Construction starts the store. Its onStart callback
 * then sets up ExoPlayer's database provider, download directories and download service, loads
 * every stored episode through LoadDownloadsOp, marks the recorder ready and runs any queued
 * callbacks. Reads return deep copies built from three concurrent maps: series by id, episodes by
 * playIdCode, and each series' set of episode ids. addEpisode updates those maps first and then
 * queues the database writes.
 */
package com.selrevik.video.module.video.cache

import app.cache.CommonUtils
import app.config.AppConfig
import app.db.pool.DbMeta
import app.db.pool.OrmLitePool
import com.google.android.exoplayer2.offline.DownloadService
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.util.ExternalStorageUtil
import com.selrevik.video.util.ExternalStorageUtil.SdcardInfo
import com.selrevik.video.util.pref.SettingPref
import com.selrevik.video.util.video.ExoComponentProvider
import com.selrevik.video.util.video.ExoDownloadService
import com.selrevik.video.util.video.ExoOrmliteDbProvider
import com.tencent.mars.xlog.Log
import com.j256.ormlite.table.DatabaseTableConfig
import persist.RecordListener
import persist.RecordStore
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

class SeriesRecorder : RecordListener {

    /**
     * Kotlin builds this object's recorder on first access, which happens through instance.
     */
    object Holder {
        val INSTANCE = SeriesRecorder()
    }

    /**
     * ready is written only under the callbacks lock. A callback is therefore either queued before
     * ready turns true or sees ready and runs at once. Once ready is true, nothing more is added,
     * so onStart can walk the list without the lock.
     */
    @Volatile
    var ready = false
    val callbacks = arrayListOf<() -> Unit>()
    /**
     * Maps a series id to the playIdCodes of its episodes. HashSet isn't thread-safe, so methods
     * in this class lock the set itself while reading or changing it.
     */
    val seriesEpisodes = ConcurrentHashMap<String, HashSet<String>>()
    val seriesMap = ConcurrentHashMap<String, Series>()
    val episodeMap = ConcurrentHashMap<String, Episode>()

    val persister: RecordStore = RecordStore(
        OrmLitePool(),
        DbMeta("${CommonUtils.md5("movies-downloads")}.db"),
        this,
        Executors.newCachedThreadPool()
    )

    /**
     * This block runs after persister is assigned, because property initializers and init blocks
     * execute in declaration order.
     */
    init {
        persister.init()
    }

    override fun onStart() {
        val dbContext = persister.dbContext
        ExoComponentProvider.setDatabaseProvider(ExoOrmliteDbProvider(dbContext))

        val list = ExternalStorageUtil.getExternalStorages(AppConfig.context)
            .filter { it.canWork }
            .toMutableList()
        // Keeps the saved download sdcard if it is still among the working storages. Otherwise it
        // picks the first working one and saves it, or, when none works, falls back to the app's
        // files directory and clears the setting. Example: working [A, B] with C saved gives A,
        // and the setting becomes A.
        var storage = SettingPref.downloadSdcard
        if (list.contains(storage)) {
            // pass
        } else {
            storage = if (list.isNotEmpty()) {
                list[0].also {
                    SettingPref.downloadSdcard = it
                }
            } else {
                SdcardInfo(AppConfig.context.filesDir.absolutePath, true, true).also {
                    SettingPref.downloadSdcard = null
                }
            }
        }
        // Moves the chosen storage to the front so it becomes the first download directory.
        // Example: [A, B, C] with B chosen becomes [B, A, C]. The internal fallback isn't in the
        // list, so remove does nothing and it is simply prepended.
        list.remove(storage)
        list.add(0, storage)
        val downloadDirectory = list.map { sdcard ->
            ExternalStorageUtil.getAppDataDir(AppConfig.context, File(sdcard.path))
                .let { File(it) }
        }.toList()
        ExoComponentProvider.setDownloadDirectory(downloadDirectory)
        var downloadManager = ExoDownloadService.getDownloadManager(context = AppConfig.context)
        // Waits 500, 1000, 1500, 2000 and 2500 ms between tries, up to 7.5 s in all, blocking the
        // calling thread. If the manager is still null after that, the download service isn't
        // started.
        for (i in 1..5) {
            if (downloadManager != null) break
            Log.w("SeriesRecorder", "init download manager but NULL, retry : $i")
            Thread.sleep((i * 500).toLong())
            downloadManager = ExoDownloadService.getDownloadManager(context = AppConfig.context)
        }
        if (downloadManager != null) {
            DownloadService.start(AppConfig.context, ExoDownloadService::class.java)
        }
        // Callbacks queued through doOnLoadComplete run only after this submit call returns.
        persister.submit(LoadDownloadsOp(this, persister.orMLitePool, episodeTable), true)
        synchronized(callbacks) { ready = true }
        callbacks.forEach { it.invoke() }
    }

    override fun onStop() {
        Log.d("SeriesRecorder", "onStop")
    }

    override fun onPersistFailed() {
        Log.d("SeriesRecorder", "onPersistFailed")
    }

    override fun onPersistComplete() {
        Log.d("SeriesRecorder", "onPersistComplete")
    }

    override fun onPersistIgnore() {
        Log.d("SeriesRecorder", "onPersistIgnore")
    }

    /**
     * Builds the whole group list first, then checks whether one of its ids is still in
     * episodeMap.
     */
    fun hasGroupEpisode(episode: Episode): Boolean {
        return getGroupPlayIds(episode).firstOrNull { episodeMap[it] != null } != null
    }

    /** Runs [callback] now when the downloads are loaded, else once they are. */
    fun doOnLoadComplete(callback: () -> Unit) {
        val runNow = synchronized(callbacks) { if (ready) true else { callbacks.add(callback); false } }
        if (runNow) callback()
    }

    fun getEpisode(episodeId: String): Episode? {
        return episodeMap[episodeId]
    }

    /**
     * The deep copies keep callers from altering cached episodes. The order follows map iteration
     * and isn't sorted.
     */
    fun getAllEpisodes(): ArrayList<Episode> {
        val cache = arrayListOf<Episode>()
        episodeMap.forEach {
            val episode = it.value
            cache.add(episode.deepCopy())
        }
        return cache
    }

    fun getSeriesEpisodes(series: Series): ArrayList<Episode> {
        return getSeriesEpisodesById(series.showIdCode)
    }

    /**
     * Copies the set's episodes under its lock and skips ids missing from episodeMap. It then
     * sorts them with EpisodeOrderComparator. An unknown series id gives an empty list.
     */
    fun getSeriesEpisodesById(seriesId: String): ArrayList<Episode> {
        val plays = arrayListOf<Episode>()
        seriesEpisodes[seriesId]?.let { set ->
            synchronized(set) {
                set.forEach { id ->
                    getEpisode(id)?.let {
                        plays.add(it.deepCopy())
                    }
                }
            }
        }
        if (plays.size > 1) {
            plays.sortWith(EpisodeOrderComparator())
        }
        return plays
    }

    fun getGroupPlayIds(episode: Episode): ArrayList<String> {
        val groupIds = arrayListOf<String>()
        episodeMap.values.forEach {
            if (it.isSameGroup(episode)) {
                groupIds.add(it.playIdCode)
            }
        }
        return groupIds
    }

    /**
     * The copy's plays are rebuilt from the current episode cache rather than taken from the
     * stored series.
     */
    fun getSeries(seriesId: String): Series? {
        return seriesMap[seriesId]?.run {
            deepCopy(false).apply {
                plays = getSeriesEpisodes(this)
            }
        }
    }

    fun getAllSeries(): ArrayList<Series> {
        val serieses = arrayListOf<Series>()
        seriesMap.forEach { (_, series) ->
            serieses.add(series.deepCopy(false).apply {
                plays = getSeriesEpisodes(this)
            })
        }
        return serieses
    }

    /**
     * Stores copies of both arguments, so later changes by the caller don't reach the cache or the
     * database. The series row is saved asynchronously only when its id is first seen. The episode
     * is always saved, with backGround passed straight to submit.
     */
    fun addEpisode(ep: Episode, sei: Series, backGround: Boolean) {
        val episode = ep.deepCopy()
        val series = sei.deepCopy(false)
        if (seriesMap[series.showIdCode] == null) {
            seriesMap[series.showIdCode] = series
            persister.submitAsync(SaveSeriesOp(series, persister.orMLitePool, seriesTable))
        }
        if (seriesEpisodes[series.showIdCode] == null) {
            // putIfAbsent keeps a set that another thread may have added just now, so the ids
            // already in it are not lost.
            seriesEpisodes.putIfAbsent(series.showIdCode, hashSetOf())
        }
        seriesEpisodes[series.showIdCode]?.let { set ->
            synchronized(set) {
                set.add(episode.playIdCode)
            }
        }
        episodeMap[episode.playIdCode] = episode
        persister.submit(SaveEpisodeOp(episode, persister.orMLitePool, episodeTable), backGround)
    }

    companion object {
        val instance: SeriesRecorder
            get() = Holder.INSTANCE

        val seriesTable = DatabaseTableConfig<Series>().apply {
            tableName = "table_series"
            dataClass = Series::class.java
        }

        val episodeTable = DatabaseTableConfig<Episode>().apply {
            tableName = "table_episode"
            dataClass = Episode::class.java
        }
    }

}

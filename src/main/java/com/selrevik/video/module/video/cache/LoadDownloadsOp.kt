/*
 * Rebuilds a SeriesRecorder's in-memory download cache from every stored Episode row. For an
 * episode whose series isn't cached yet, it runs a QuerySeriesOp through the owner's persister
 * and, if a row is found, registers the series with an empty episode-id set. Each episode is then
 * filed under its series and indexed by playIdCode in the owner's maps.
 */
package com.selrevik.video.module.video.cache

import app.db.pool.DaoHolder
import app.db.pool.DbContext
import app.db.pool.OrmLitePool
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.tencent.mars.xlog.Log
import com.j256.ormlite.table.DatabaseTableConfig
import kotlinx.coroutines.runBlocking
import persist.DbOperation
import java.sql.SQLException
import kotlin.coroutines.EmptyCoroutineContext

class LoadDownloadsOp(val owner: SeriesRecorder, pool: OrmLitePool, table: DatabaseTableConfig<Episode>) :
    DbOperation<Episode, String, OrmLitePool, Void>(pool, table) {

    override fun execute(dbContext: DbContext): Boolean {
        val db = getDao(dbContext) as DaoHolder<Episode, String>
        val it = try {
            db.dao.queryForAll()
        } catch (e: SQLException) {
            e.printStackTrace()
            // A failed query loads nothing, yet execute still returns true.
            emptyList<Episode>()
        }
        val tempCache = hashMapOf<String, Series>()
        for (dl in it) {
            if (!owner.seriesEpisodes.containsKey(dl.showIdCode)) {
                val querySeriesOp = QuerySeriesOp(
                    dl.showIdCode, owner.persister.orMLitePool,
                    SeriesRecorder.seriesTable
                )
                // The result is read right after submit returns, so this relies on the query
                // having run by then.
                owner.persister.submit(querySeriesOp, true)
                val tempSeries = querySeriesOp.result
                if (tempSeries != null) {
                    // The set is keyed by the loaded series' showIdCode, while seriesMap uses the
                    // episode's. The add below finds a set only when the two ids match. Otherwise
                    // the episode enters episodeMap but no series set.
                    owner.seriesEpisodes[tempSeries.showIdCode] = hashSetOf()
                    owner.seriesMap[dl.showIdCode] = tempSeries
                }
            }
            owner.seriesEpisodes[dl.showIdCode]?.add(dl.playIdCode)
            owner.episodeMap[dl.playIdCode] = dl
            // An episode without a positive episodeId blocks this thread on
            // updateSeriesDetail. tempCache is shared across iterations.
            if (dl.episodeId <= 0) {
                runBlocking(EmptyCoroutineContext) { updateSeriesDetail(owner, tempCache, dl) }
            }
        }
        Log.d(
            "SeriesRecorder",
            "all downloads movies[%d, %d]",
            owner.seriesMap.size,
            owner.episodeMap.size
        )
        return true
    }

}

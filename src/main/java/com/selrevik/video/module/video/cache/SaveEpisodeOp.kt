/*
 * Writes an Episode row: it inserts when no row has its playIdCode and updates otherwise. It first
 * stamps dbUpdateMs and fills reserve1 from a positive episodeId when reserve1 is unset. On
 * update, it keeps the stored playUrl and playType if the new episode has no URL.
 */
package com.selrevik.video.module.video.cache

import app.db.pool.DaoHolder
import app.db.pool.DbContext
import app.db.pool.OrmLitePool
import com.selrevik.video.bean.parcel.Episode
import com.j256.ormlite.table.DatabaseTableConfig
import persist.DbOperation
import java.sql.SQLException

class SaveEpisodeOp(val episode: Episode, pool: OrmLitePool, table: DatabaseTableConfig<Episode>) :
    DbOperation<Episode, String, OrmLitePool, Void>(pool, table) {

    override fun execute(dbContext: DbContext): Boolean {
        val db = getDao(dbContext) as DaoHolder<Episode, String>
        episode.dbUpdateMs = System.currentTimeMillis()
        val episodeId = episode.playIdCode

        var old: Episode? = null
        try {
            old = db.dao.queryForId(episodeId)
        } catch (e: SQLException) {
            // A failed lookup leaves old null, so the episode is treated as new and create is
            // tried.
            e.printStackTrace()
        }

        if (episode.reserve1 == null && episode.episodeId > 0) {
            episode.reserve1 = episode.episodeId.toString()
        }

        val modifyCount: Int
        if (old == null) {
            modifyCount = try {
                db.dao.create(episode)
            } catch (e: SQLException) {
                e.printStackTrace()
                // Int.MIN_VALUE marks an exception, so the <= 0 check below returns false, the
                // same as a write that changed zero rows.
                Int.MIN_VALUE
            }
            if (modifyCount <= 0) return false
        } else {
            if (episode.playUrl.isNullOrEmpty()) {
                episode.playUrl = old.playUrl
                episode.playType = old.playType
            }
            modifyCount = try {
                db.dao.update(episode)
            } catch (e: SQLException) {
                e.printStackTrace()
                Int.MIN_VALUE
            }
            if (modifyCount <= 0) return false
        }
        return true
    }

}

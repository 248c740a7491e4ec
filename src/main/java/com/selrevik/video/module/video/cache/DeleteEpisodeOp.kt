/*
 * A database operation that deletes one Episode row by its play id code through the pool's DAO.
 */
package com.selrevik.video.module.video.cache

import app.db.pool.DaoHolder
import app.db.pool.DbContext
import app.db.pool.OrmLitePool
import com.j256.ormlite.table.DatabaseTableConfig
import com.selrevik.video.bean.parcel.Episode
import persist.DbOperation
import java.sql.SQLException

/**
 * A SQLException is printed. Execute returns false when the row could not be removed.
 */
class DeleteEpisodeOp(val playIdCode: String, pool: OrmLitePool, table: DatabaseTableConfig<Episode>) :
    DbOperation<Episode, String, OrmLitePool, Void>(pool, table) {
    override fun execute(dbContext: DbContext): Boolean {
        val db = getDao(dbContext) as DaoHolder<Episode, String>
        try {
            db.dao.deleteById(playIdCode)
        } catch (e: SQLException) {
            e.printStackTrace()
            // A deleteById that removes no row does not throw, so a missing id still returns true.
            // Only a thrown SQLException gives false.
            return false
        }
        return true
    }
}

/*
 * Removes one Series row by its string id through the ORMLite DAO taken from the database context.
 * It sets no result value.
 */
package com.selrevik.video.module.video.cache

import app.db.pool.DaoHolder
import app.db.pool.DbContext
import app.db.pool.OrmLitePool
import com.selrevik.video.bean.parcel.Series
import com.j256.ormlite.table.DatabaseTableConfig
import persist.DbOperation
import java.sql.SQLException

/**
 * A SQLException is printed. Execute returns false when the row could not be removed.
 */
class DeleteSeriesOp(val seriesId: String, pool: OrmLitePool, table: DatabaseTableConfig<Series>) :
    DbOperation<Series, String, OrmLitePool, Void>(pool, table) {

    override fun execute(dbContext: DbContext): Boolean {
        val db = getDao(dbContext) as DaoHolder<Series, String>
        try {
            // deleteById returns the number of rows removed, and that count is ignored, so an id
            // with no row still reaches return true.
            db.dao.deleteById(seriesId)
        } catch (e: SQLException) {
            e.printStackTrace()
            return false
        }
        return true
    }

}

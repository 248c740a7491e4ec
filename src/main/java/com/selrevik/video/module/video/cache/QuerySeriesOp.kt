/*
 * Loads one Series by id into the operation's result and calls deserialize on it. The result is
 * left null when no row exists or the query throws.
 */
package com.selrevik.video.module.video.cache

import app.db.pool.DaoHolder
import app.db.pool.DbContext
import app.db.pool.OrmLitePool
import com.selrevik.video.bean.parcel.Series
import com.j256.ormlite.table.DatabaseTableConfig
import persist.DbOperation
import java.sql.SQLException

class QuerySeriesOp(val seriesId: String, pool: OrmLitePool, table: DatabaseTableConfig<Series>) :
    DbOperation<Series, String, OrmLitePool, Series>(pool, table) {

    override fun execute(dbContext: DbContext): Boolean {
        val db = getDao(dbContext) as DaoHolder<Series, String>
        try {
            result = db.dao.queryForId(seriesId)
        } catch (e: SQLException) {
            e.printStackTrace()
            result = null
        }
        result?.deserialize()
        // Returns true even on failure, so callers can tell a miss from a hit only by a null
        // result.
        return true
    }

}

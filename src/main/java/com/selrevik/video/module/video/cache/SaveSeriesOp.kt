/*
 * Stores a Series with createOrUpdate, which inserts the row or replaces the one with the same id,
 * after stamping dbUpdateMs.
 */
package com.selrevik.video.module.video.cache

import app.db.pool.DaoHolder
import app.db.pool.DbContext
import app.db.pool.OrmLitePool
import com.selrevik.video.bean.parcel.Series
import com.j256.ormlite.table.DatabaseTableConfig
import persist.DbOperation
import java.sql.SQLException

class SaveSeriesOp(val series: Series, pool: OrmLitePool, table: DatabaseTableConfig<Series>) :
    DbOperation<Series, String, OrmLitePool, Void>(pool, table) {

    /**
     * serialize runs before the write. A SQLException is printed, and execute returns false.
     */
    override fun execute(dbContext: DbContext): Boolean {
        // serialize changes the passed series object itself, which is the same object addEpisode
        // also keeps in seriesMap.
        series.serialize()
        series.dbUpdateMs = System.currentTimeMillis()
        val db = getDao(dbContext) as DaoHolder<Series, String>
        try {
            // isCreated is read but discarded, so a new row and an updated row both return true.
            db.dao.createOrUpdate(series).isCreated
        } catch (e: SQLException) {
            e.printStackTrace()
            return false
        }
        return true
    }

}

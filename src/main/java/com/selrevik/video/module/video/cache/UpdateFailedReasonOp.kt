/*
 * Sets only the failedReason column of the Episode row whose id equals playIdCode, leaving its
 * other columns untouched.
 */
package com.selrevik.video.module.video.cache

import app.db.pool.DaoHolder
import app.db.pool.DbContext
import app.db.pool.OrmLitePool
import com.selrevik.video.bean.parcel.Episode
import com.j256.ormlite.table.DatabaseTableConfig
import persist.DbOperation
import java.sql.SQLException

class UpdateFailedReasonOp(val playIdCode: String, val failedReason: Int, pool: OrmLitePool, table: DatabaseTableConfig<Episode>) :
    DbOperation<Episode, String, OrmLitePool, Void>(pool, table) {

    override fun execute(dbContext: DbContext): Boolean {
        val db = getDao(dbContext) as DaoHolder<Episode, String>
        val builder = db.dao.updateBuilder()
        builder.updateColumnValue("failedReason", failedReason)
        builder.where().idEq(playIdCode)
        // update returns the number of rows changed, so a missing row gives 0 and still counts as
        // success. A SQLException isn't caught here and propagates out of execute.
        return builder.update() >= 0
    }

}

package com.selrevik.video.module.video.cache

import app.db.pool.DaoHolder
import app.db.pool.DbContext
import app.db.pool.OrmLitePool
import com.selrevik.video.bean.parcel.Episode
import table.TableConfig
import persist.DbOperation
import java.sql.SQLException

class UpdateFailedReasonOp(val failedReason: Int, pool: OrmLitePool, table: TableConfig<Episode>) :
    DbOperation<Episode, String, OrmLitePool, Void>(pool, table) {

    override fun execute(dbContext: DbContext): Boolean {
        val db = getDao(dbContext) as DaoHolder<Episode, String>
        val builder = db.dao.w()
        val fieldType = builder.a.a("failedReason")
        // A foreign collection field cannot be updated this way. This throws rather than returning
        // false.
        if (fieldType.d.F) {
            throw SQLException("Can't update foreign colletion field: failedReason")
        }
        val columnValue = g8.e_2(fieldType, failedReason)
        if (builder.k == null) {
            builder.k = ArrayList()
        }
        builder.k.add(columnValue)
        val updateStatement = builder.g(false)
        // Any count of zero or more is treated as success.
        return builder.d.V(updateStatement) >= 0
    }

}

package com.selrevik.video.util.video

import android.database.sqlite.SQLiteDatabase
import app.db.pool.DbContext
import com.google.android.exoplayer2.database.DatabaseProvider

/**
 * Lets ExoPlayer's download index and cache keep their tables in the downloads database.
 */
class ExoOrmliteDbProvider(private val dbContext: DbContext) : DatabaseProvider {

    override fun getWritableDatabase(): SQLiteDatabase = dbContext.getHelper().writableDatabase

    override fun getReadableDatabase(): SQLiteDatabase = dbContext.getHelper().readableDatabase
}

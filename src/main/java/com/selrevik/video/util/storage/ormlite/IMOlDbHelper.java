/*
 * Base of an OrmLite helper: the subclass gives the database name and version through the
 * constructor and supplies the two operation hooks, and SQLiteOpenHelper decides which hook runs
 * when the database is opened.
 */
package com.selrevik.video.util.storage.ormlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * OrmLite open helper of one database: creating it applies the operations, upgrading it only walks
 * them.
 */
public abstract class IMOlDbHelper extends OrmLiteSqliteOpenHelper {

    public IMOlDbHelper(Context context, int databaseVersion, String databaseName) {
        // The null is the cursor factory, so SQLite's default cursors are used.
        super(context, databaseName, null, databaseVersion);
    }

    public abstract void iterateOperations() throws SQLException;

    public abstract void applyOperations(SQLiteDatabase database,
            ConnectionSource connectionSource) throws SQLException;

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // onCreate may not throw the checked java.sql.SQLException, so a failure is wrapped in
        // Android's unchecked SQLException with the cause kept, and opening the database fails.
        try {
            applyOperations(database, connectionSource);
        } catch (SQLException e) {
            throw new android.database.SQLException("create database failed", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
            int oldVersion, int newVersion) {
        try {
            // Neither the database nor the two versions are passed on; iterateOperations gets no
            // arguments.
            iterateOperations();
        } catch (SQLException e) {
            throw new android.database.SQLException("upgrade database failed", e);
        }
    }
}

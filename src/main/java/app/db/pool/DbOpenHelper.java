/*
 * Open helper tied to one DbContext. applyOperations runs that context's migration list. Once the
 * database opens, onOpen marks the context ready and wakes a thread blocked in
 * DbContext.getHelper.
 */
package app.db.pool;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selrevik.video.util.storage.ormlite.IMOlDbHelper;
import com.tencent.mars.xlog.Log;

import operation.DbOperation;
import operation.DbTransaction;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public final class DbOpenHelper extends IMOlDbHelper {

    public final DbContext context;

    public DbOpenHelper(DbContext context, Context contextInstance,
            String databaseName, int databaseVersion) {
        super(contextInstance, databaseVersion, databaseName);
        this.context = context;
    }

    @Override
    public final void iterateOperations() throws SQLException {
        // 只遍历操作列表，不执行任何操作
        for (DbOperation migration : context.migrations) {
        }
    }

    @Override
    public final void applyOperations(SQLiteDatabase database,
            ConnectionSource connectionSource) throws SQLException {
        // Only DbTransaction entries run, in list order, and each is prepared before it executes.
        // Other operation types are skipped.
        for (DbOperation migration : context.migrations) {
            if (migration instanceof DbTransaction) {
                try {
                    final DbTransaction dbMigration = (DbTransaction) migration;
                    migration.prepare();
                    dbMigration.execute();
                } catch (SQLException e) {
                    Log.printErrStackTrace("IMDbContext", e,
                            "DbManager operation error.");
                    throw e;
                }
            }
        }
    }

    @Override
    public final void onOpen(SQLiteDatabase database) {
        super.onOpen(database);
        // ready is set before notify, so a thread that checks the flag after this point never
        // waits.
        context.ready = true;
        synchronized (context.lock) {
            // The lock must be held to call notify, which wakes a single waiting thread.
            context.lock.notify();
        }
    }
}

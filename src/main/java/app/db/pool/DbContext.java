/*
 * Holds the open database, its helper and the migration list for one DbMeta. It also holds the
 * ready flag and lock that the helper uses to signal that opening has finished.
 */
package app.db.pool;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import operation.DbOperation;

import java.util.ArrayList;

public final class DbContext {

    public SQLiteDatabase database;

    public final DbOpenHelper helper;

    public final ArrayList<DbOperation> migrations = new ArrayList<>();

    public volatile boolean ready = false;
    public final Object lock = new Object();

    public DbContext(Context context, @NonNull DbMeta meta) {
        helper = new DbOpenHelper(this, context, meta.name, meta.version);
        // getWritableDatabase calls the helper's onOpen before it returns, so ready is normally
        // set by the end of the constructor.
        database = helper.getWritableDatabase();
    }

    // 保证每次都获取到的是初始化成功的对象
    public final DbOpenHelper getHelper() {
        // A waiting thread resumes when DbOpenHelper.onOpen notifies the lock. An interrupt also
        // ends the wait.
        if (!ready) {
            synchronized (lock) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return helper;
    }

}

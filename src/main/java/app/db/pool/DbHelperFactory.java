/*
 * Binds a SQLiteOpenHelper subtype parameter onto DbContextFactory and adds no members.
 */
package app.db.pool;

import android.database.sqlite.SQLiteOpenHelper;

import storage.DbContextFactory;

public interface DbHelperFactory<T extends SQLiteOpenHelper, M, DB_CONTEXT> extends DbContextFactory<DB_CONTEXT, M> {

}

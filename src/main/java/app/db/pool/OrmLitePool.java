/*
 * Creates and caches one DbContext per DbMeta, and builds ORMLite DAOs against a context's helper.
 * getContext is synchronized, so concurrent requests for equal metas share one context, which is
 * built with the framework's Context. createDao takes a context, gets its helper, creates the
 * table if it is missing, then creates and registers the DAO and wraps it in a DaoHolder. Failures
 * during those steps are logged and rethrown as DbException.
 */
package app.db.pool;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.util.Preconditions;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;
import com.selrevik.video.util.storage.ormlite.IMOlDbHelper;
import com.tencent.mars.xlog.Log;
import framework.Framework;
import storage.DbException;

import java.util.HashMap;

public final class OrmLitePool implements
        DbHelperFactory<IMOlDbHelper, DbMeta, DbContext> {

    // 记录已经初始化的数据库
    public final HashMap<DbMeta, DbContext> pools = new HashMap<>();
    public OrmLitePool parser;

    public volatile boolean ready = false;

    @WorkerThread
    @SuppressLint("RestrictedApi")
    public final synchronized @NonNull
    DbContext getContext(@NonNull DbMeta meta) {
        // A null meta throws here rather than becoming a null map key.
        Preconditions.checkNotNull(meta);

        DbContext dbMeta = pools.get(meta);
        // The first request for a meta opens its database at once. Later requests with an equal
        // meta return the cached context.
        if (dbMeta == null) {
            Context context = Framework.INSTANCE.getContext();
            dbMeta = new DbContext(context, meta);
            pools.put(meta, dbMeta);
        }

        return dbMeta;
    }

    @Nullable
    @Override
    public final DaoHolder createDao(@NonNull Object meta,
            TableConfigHolder tableConfigHolder) throws DbException {
        // meta must be a DbContext, normally one obtained from getContext. getHelper may block
        // until that database has opened.
        DbContext context = (DbContext) meta;
        final IMOlDbHelper imOlDbHelper = context.getHelper();
        try {
            final DatabaseTableConfig<?> tableConfig = tableConfigHolder.config;
            // For sqlite_master no table is created, but a DAO is still looked up or created
            // below.
            boolean is_table_exist = "sqlite_master"
                    .equals(tableConfig.getTableName());
            if (!is_table_exist) {
                TableUtils.createTableIfNotExists(imOlDbHelper.getConnectionSource(), tableConfig);
            }
            final ConnectionSource connectionSource = imOlDbHelper.getConnectionSource();
            // DaoManager looks the DAO up by table config, then by data class, else creates one
            // (a custom daoClass of @DatabaseTable, or the default BaseDaoImpl).
            Dao dao = DaoManager.createDao(connectionSource, tableConfig);
            // Registers the DAO with DaoManager against the helper's connection source.
            DaoManager.registerDao(context.getHelper().getConnectionSource(), dao);
            return new DaoHolder<>(dao);
        } catch (Throwable e) {
            // The table name from the config is logged with the error before the original
            // throwable is wrapped.
            Log.printErrStackTrace("IMMessageOrmLitePool", e,
                    "create operator failed : " + tableConfigHolder.config.getTableName());
            throw new DbException(e);
        }
    }

}

package app.db.pool;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.util.Preconditions;

import app.db.cursor.ConnectionSource;
import com.selrevik.video.util.storage.ormlite.IMOlDbHelper;
import com.tencent.mars.xlog.Log;
import core.ContextProvider;
import errors.ExceptionUtil;
import orm.BaseDaoImpl;
import orm.Dao;
import orm.DaoImpl;
import orm.DaoManager;
import storage.DbException;
import support.DatabaseType;
import table.DaoCache;
import table.DatabaseResults;
import table.DatabaseTable;
import table.TableConfig;
import types.TypeMapper;

import java.lang.reflect.Constructor;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * Keeps one DbContext per DbMeta. Metas with equal name and version share a single database.
 */
public final class OrmLitePool implements
        DbHelperFactory<IMOlDbHelper, DbMeta, DbContext> {

    // 记录已经初始化的数据库
    public final HashMap<DbMeta, DbContext> pools = new HashMap<>();
    public androidx.constraintlayout.core.parser.a_2 parser;

    public volatile boolean ready = false;

    /**
     * Synchronized so two callers for the same meta cannot both build a context. Building one
     * opens the database, which blocks the calling thread.
     */
    @WorkerThread
    @SuppressLint("RestrictedApi")
    public final synchronized @NonNull
    DbContext getContext(@NonNull DbMeta meta) {
        Preconditions.checkNotNull(meta);

        DbContext dbMeta = pools.get(meta);
        if (dbMeta == null) {
            Context context = ContextProvider.getContext();
            dbMeta = new DbContext(context, meta);
            pools.put(meta, dbMeta);
        }

        return dbMeta;
    }

    @Nullable
    @Override
    public final DaoHolder createDao(@NonNull Object meta,
            TableConfigHolder tableConfigHolder) throws DbException {
        // meta must be a DbContext. This cast and the helper call below sit outside the try, so
        // their failures are not wrapped in DbException.
        DbContext context = (DbContext) meta;
        // Blocks until the helper has opened its database; see DbContext.getHelper.
        final IMOlDbHelper imOlDbHelper = context.getHelper();
        try {
            final TableConfig<?> tableConfig = tableConfigHolder.config;
            // For sqlite_master the DaoCache registration is skipped, but a DAO is still looked up
            // or created below.
            boolean is_table_exist = "sqlite_master"
                    .equals(tableConfig.tableName);
            if (!is_table_exist) {
                final ConnectionSource connectionSource = imOlDbHelper.a();
                final Dao<?, ?> dao = DaoManager.createDao(connectionSource,
                        tableConfig);
                final DatabaseType databaseType = dao.getDatabaseType();
                // The database type is cast to ConnectionSource; a mismatch throws and is wrapped
                // as DbException.
                final TypeMapper typeMapper = ((ConnectionSource) databaseType).typeMapper;
                // A BaseDaoImpl registers its own cache; any other DAO gets a new DatabaseResults
                // built from its columns.
                if (dao instanceof BaseDaoImpl) {
                    DaoCache.put(databaseType, ((BaseDaoImpl) dao).cache);
                } else {
                    DaoCache.put(databaseType, new DatabaseResults<>(
                            typeMapper, dao.getColumns()));
                }
            }
            final ConnectionSource connectionSource = imOlDbHelper.a();
            Dao dao;
            // Locking on DaoManager.class guards its static maps, which may be created lazily
            // here.
            synchronized (DaoManager.class) {
                if (connectionSource == null) {
                    throw new IllegalArgumentException("connectionSource argument cannot be null");
                }
                DaoManager.TableConfigKey tableConfigKey = new DaoManager.TableConfigKey(connectionSource,
                        tableConfig);
                if (DaoManager.daosByTableConfig == null) {
                    DaoManager.daosByTableConfig = new HashMap<>();
                }
                // Lookup order is table config, then data class, then a new DAO. A DAO found by
                // class is also cached under the config key.
                dao = (Dao) DaoManager.daosByTableConfig.get(tableConfigKey);
                if (dao == null) {
                    Class dataClass = tableConfig.dataClass;
                    DaoManager.ClassKey classKey = new DaoManager.ClassKey(connectionSource, dataClass);
                    dao = DaoManager.lookupDao(classKey);
                    if (dao != null) {
                        if (DaoManager.daosByTableConfig == null) {
                            DaoManager.daosByTableConfig = new HashMap<>();
                        }
                        DaoManager.daosByTableConfig.put(tableConfigKey, dao);
                    } else {
                        DatabaseTable databaseTable = (DatabaseTable) tableConfig.dataClass
                                .getAnnotation(DatabaseTable.class);
                        // A custom daoClass needs a public constructor taking the connection
                        // source and table config. Void or BaseDaoImpl selects the default
                        // DaoImpl.
                        if (databaseTable != null && databaseTable.daoClass() != Void.class
                                && databaseTable.daoClass() != BaseDaoImpl.class) {
                            Class daoClass = databaseTable.daoClass();
                            Object[] arguments = {connectionSource, tableConfig};
                            Constructor constructor = DaoManager.findConstructor(arguments, daoClass);
                            if (constructor == null) {
                                throw new SQLException("Could not find public constructor with ConnectionSource, DatabaseTableConfig parameters in class "
                                        + daoClass);
                            }
                            try {
                                dao = (Dao) constructor.newInstance(arguments);
                            } catch (Exception e) {
                                throw ExceptionUtil.create("Could not call the constructor in class " + daoClass, e);
                            }
                        } else {
                            dao = new DaoImpl(connectionSource, tableConfig);
                        }
                        if (DaoManager.daosByTableConfig == null) {
                            DaoManager.daosByTableConfig = new HashMap<>();
                        }
                        DaoManager.daosByTableConfig.put(tableConfigKey, dao);
                        DaoManager.logger.debug(dataClass, "created dao for class {} from table config");
                        // Registers under the class key only if that key is empty, so an existing
                        // class mapping is never replaced.
                        if (DaoManager.lookupDao(classKey) == null) {
                            if (DaoManager.daosByClass == null) {
                                DaoManager.daosByClass = new HashMap<>();
                            }
                            DaoManager.daosByClass.put(classKey, dao);
                        }
                    }
                }
            }
            DaoManager.registerDao(context.getHelper().a(), dao);
            return new DaoHolder<>(dao);
        } catch (Throwable e) {
            Log.printErrStackTrace("IMMessageOrmLitePool", e,
                    "create operator failed : " + tableConfigHolder.config.tableName);
            throw new DbException(e);
        }
    }

}

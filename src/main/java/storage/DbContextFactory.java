package storage;

import app.db.pool.TableConfigHolder;

/**
 * Opens one database context per meta and makes the DAOs of its tables.
 */
public interface DbContextFactory<DB_CONTEXT, M> {

    DB_CONTEXT getContext(M meta);

    <T, ID> DaoResult<T, ID> createDao(Object context, TableConfigHolder<T, ID> holder)
            throws DbException;
}

/*
 * Wraps an ORMLite table config, from which createDao reads the table name and builds the table
 * and DAO.
 */
package app.db.pool;

import com.j256.ormlite.table.DatabaseTableConfig;

public final class TableConfigHolder<T, ID> {


    public TableConfigHolder(final DatabaseTableConfig<T> config) {
        this.config = config;
    }

    public final DatabaseTableConfig<T> config;

}

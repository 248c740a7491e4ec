package app.db.pool;

import table.TableConfig;

/**
 * Carries a table config into createDao; the ID parameter is not used inside this class.
 */
public final class TableConfigHolder<T, ID> {


    public TableConfigHolder(final TableConfig<T> config) {
        this.config = config;
    }

    public final TableConfig<T> config;

}

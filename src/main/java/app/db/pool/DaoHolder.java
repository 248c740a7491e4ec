/*
 * Carries one ORMLite Dao as the DaoResult that OrmLitePool.createDao returns.
 */
package app.db.pool;

import com.j256.ormlite.dao.Dao;
import storage.DaoResult;

public final class DaoHolder<T, ID> implements DaoResult<T, ID> {

    public final Dao<T, ID> dao;

    public DaoHolder(Dao<T, ID> dao) {
        this.dao = dao;
    }
}

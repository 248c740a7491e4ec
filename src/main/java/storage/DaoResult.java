package storage;

/**
 * What a DbContextFactory hands back for one table: app.db.pool.DaoHolder carries the Dao.
 */
public interface DaoResult<T, ID> {
}

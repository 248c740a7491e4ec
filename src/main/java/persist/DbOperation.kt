package persist

import app.db.pool.DbContext
import app.db.pool.DbMeta
import app.db.pool.TableConfigHolder
import com.j256.ormlite.table.DatabaseTableConfig
import storage.DaoResult
import storage.DbContextFactory

/**
 * One unit of work on a table of [pool]'s database; a [RecordStore] runs [execute] with its
 * context. [result] holds what a query found.
 */
abstract class DbOperation<T, ID, POOL : DbContextFactory<DbContext, DbMeta>, R>(
    val pool: POOL,
    val table: DatabaseTableConfig<T>
) {
    var result: R? = null

    abstract fun execute(dbContext: DbContext): Boolean

    fun getDao(dbContext: DbContext): DaoResult<T, ID>? =
        pool.createDao<T, ID>(dbContext, TableConfigHolder(table))
}

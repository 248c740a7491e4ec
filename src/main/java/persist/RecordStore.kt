package persist

import app.db.pool.DbContext
import app.db.pool.DbMeta
import app.db.pool.OrmLitePool
import com.tencent.mars.xlog.Log
import java.util.concurrent.Executor

/**
 * Runs [DbOperation]s on the database [meta] names and reports each to [listener]. [init] opens the
 * database on [executor], then calls onStart.
 */
class RecordStore(
    val orMLitePool: OrmLitePool,
    val meta: DbMeta,
    val listener: RecordListener,
    val executor: Executor
) {
    @Volatile
    lateinit var dbContext: DbContext

    fun init() {
        executor.execute {
            dbContext = orMLitePool.getContext(meta)
            listener.onStart()
        }
    }

    /**
     * A caller already on a background thread passes [backGround] true and op runs at once on that
     * thread, so its result can be read on return; otherwise op goes to the executor.
     */
    fun submit(op: DbOperation<*, *, *, *>, backGround: Boolean) {
        if (backGround) run(op) else submitAsync(op)
    }

    fun submitAsync(op: DbOperation<*, *, *, *>) {
        executor.execute { run(op) }
    }

    private fun run(op: DbOperation<*, *, *, *>) {
        // Before the database is open there is nothing to write to.
        if (!::dbContext.isInitialized) {
            listener.onPersistIgnore()
            return
        }
        try {
            if (op.execute(dbContext)) listener.onPersistComplete() else listener.onPersistFailed()
        } catch (e: Exception) {
            Log.printErrStackTrace("RecordStore", e, "persist failed")
            listener.onPersistFailed()
        }
    }
}

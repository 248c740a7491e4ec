package persist

/**
 * Lifecycle of a [RecordStore]: onStart once its database is open, then one report per operation.
 */
interface RecordListener {
    fun onStart()
    fun onStop()
    fun onPersistFailed()
    fun onPersistComplete()
    fun onPersistIgnore()
}

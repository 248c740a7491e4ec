package stubserver

/** For tests only: the stub server's counters, e.g. "display:2" for the displays of ad 2. */
object StoreCounts {
    fun of(key: String): Int = synchronized(TestServer.server.store) { TestServer.server.store.counters[key] ?: 0 }

    /** The events reported to `event/report`, each its query. */
    fun events(): List<Map<String, String>> = synchronized(TestServer.server.store) { TestServer.server.store.events.toList() }
}

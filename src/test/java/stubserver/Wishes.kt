package stubserver

/** For tests only: the wishes the stub server has taken, oldest first. */
object Wishes {
    fun all(): List<Map<String, String>> = synchronized(TestServer.server.store) { TestServer.server.store.wishes.toList() }
}

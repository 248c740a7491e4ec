package stubserver

/** The messages of the comments the server holds. */
object StoreComments {
    fun messages(): List<String> = synchronized(TestServer.server.store) { TestServer.server.store.comments.values.map { it.message } }

    /** The comment [message]'s id, the id it replies to and its like count (id -1 when none holds it). */
    fun comment(message: String): Triple<Long, Long, Int> = synchronized(TestServer.server.store) {
        TestServer.server.store.comments.values.firstOrNull { it.message == message }?.let { Triple(it.id, it.parentId, it.likes.size) } ?: Triple(-1L, 0L, 0)
    }

    /** Drops every comment, so that each test starts on an episode without any. */
    fun clear() = synchronized(TestServer.server.store) { TestServer.server.store.comments.clear() }
}

package stubserver

/** The messages of the comments the server holds. */
object StoreComments {
    fun messages(): List<String> = synchronized(TestServer.server.store) { TestServer.server.store.comments.values.map { it.message } }
}

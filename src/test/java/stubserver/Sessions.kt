package stubserver

/** For tests only: expires every session key on the stub server, as a server-side logout elsewhere would. */
object Sessions {
    fun expireAll(server: ApiServer) = synchronized(server.store) { server.store.sessions.clear() }
}

package stubserver

/** For tests only: expires sessions on the stub server, as a logout elsewhere would, and reads follows, medals and watch time. */
object Sessions {
    fun expireAll(server: ApiServer) = synchronized(server.store) { server.store.sessions.clear() }

    fun follows(server: ApiServer, a: Int, b: Int) = synchronized(server.store) { server.store.users[a]!!.following.contains(b) }

    fun medalLevel(server: ApiServer, user: Int, medal: Int) = synchronized(server.store) { server.store.users[user]!!.medals[medal]?.get(0) ?: 0 }

    fun watchSeconds(server: ApiServer, email: String) = synchronized(server.store) { server.store.users.values.first { it.email == email }.watchSeconds }

    fun signedIn(server: ApiServer, email: String) = synchronized(server.store) { server.store.sessions.values.any { it.email == email } }
}

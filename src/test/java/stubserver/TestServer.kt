package stubserver

/**
 * Starts the stub API server once per test sandbox and points the app at it: the host through
 * `api.host`, the trust through the JVM's trust-store properties. Call [start] before the app's
 * HTTP client is built, i.e. in a @BeforeClass. Test classes that talk to it run with
 * @ConscryptMode(OFF): the JDK's TLS on both ends (Conscrypt's client can't agree a key exchange with it).
 */
object TestServer {
    lateinit var server: ApiServer

    fun start(): ApiServer {
        if (!::server.isInitialized) {
            server = ApiServer.start(0)
        }
        System.setProperty("api.host", server.host())
        System.setProperty("javax.net.ssl.trustStore", server.trustStore().path)
        System.setProperty("javax.net.ssl.trustStorePassword", ApiServer.STORE_PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        return server
    }
}

/** Makes the server refuse [path] (a failed call, code 500, logged) while [block] runs, then serves it again. */
fun <T> refusing(path: String, block: () -> T): T {
    TestServer.start().route(path) { TestServer.server.log("refused $path"); throw ApiServer.Fail(500, "refused by the test") }
    try {
        return block()
    } finally {
        AppRoutes.register(TestServer.server)
        UserRoutes.register(TestServer.server)
        ShowRoutes.register(TestServer.server)
    }
}

/** Serves [value] under [key] of [obj] in the server's data (nothing, when null) while [block] runs, then the old value. */
private fun <T> serving(obj: com.google.gson.JsonObject, key: String, value: com.google.gson.JsonElement?, block: () -> T): T {
    val kept = obj.remove(key)
    if (value != null) obj.add(key, value)
    try {
        return block()
    } finally {
        obj.add(key, kept)
    }
}

private fun configs() = TestServer.start().store.data.getAsJsonObject("configs")

/** Serves the global config without [key] while [block] runs. */
fun <T> configWithout(key: String, block: () -> T): T = serving(configs(), key, null, block)

/** Serves the global config with [key] set to [value] while [block] runs. */
fun <T> configWith(key: String, value: Int, block: () -> T): T = serving(configs(), key, com.google.gson.JsonPrimitive(value), block)

/** Serves one notice with [content] and [jumpUri] in the global config while [block] runs. */
fun <T> noticeWith(content: String, jumpUri: String, block: () -> T): T = serving(TestServer.start().store.data, "notices",
    com.google.gson.JsonParser.parseString("""[{"displayIndex": 0, "content": "$content", "jumpUri": "$jumpUri"}]"""), block)

/** Serves empty files at [paths] while [block] runs, then the ones the server makes. */
fun <T> emptyFiles(paths: List<String>, block: () -> T): T {
    val store = TestServer.start().store
    synchronized(store) { paths.forEach { store.files[it] = Store.Blob("text/plain", ByteArray(0)) } }
    try {
        return block()
    } finally {
        synchronized(store) { paths.forEach { store.files.remove(it) } }
    }
}

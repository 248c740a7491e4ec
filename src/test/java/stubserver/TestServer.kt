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

/** Serves the global config without [key] while [block] runs. */
fun <T> configWithout(key: String, block: () -> T): T {
    val configs = TestServer.start().store.data.getAsJsonObject("configs")
    val kept = configs.remove(key)
    try {
        return block()
    } finally {
        configs.add(key, kept)
    }
}

/** Serves the global config with [key] set to [value] while [block] runs. */
fun <T> configWith(key: String, value: Int, block: () -> T): T {
    val configs = TestServer.start().store.data.getAsJsonObject("configs")
    val kept = configs.remove(key)
    configs.addProperty(key, value)
    try {
        return block()
    } finally {
        configs.add(key, kept)
    }
}

/** Serves one notice with [content] and [jumpUri] in the global config while [block] runs. */
fun <T> noticeWith(content: String, jumpUri: String, block: () -> T): T {
    val data = TestServer.start().store.data
    val kept = data.remove("notices")
    data.add("notices", com.google.gson.JsonParser.parseString("""[{"displayIndex": 0, "content": "$content", "jumpUri": "$jumpUri"}]"""))
    try {
        return block()
    } finally {
        data.add("notices", kept)
    }
}

package stubserver

/** For tests only: publishes a new app version on the stub server, as a release would. */
object Releases {
    fun publish(versionCode: Int, updateType: Int) = synchronized(TestServer.server.store) {
        val version = TestServer.server.store.data.getAsJsonObject("version")
        version.addProperty("versionCode", versionCode)
        version.addProperty("versionName", "$versionCode.0")
        version.addProperty("updateType", updateType)
    }
}

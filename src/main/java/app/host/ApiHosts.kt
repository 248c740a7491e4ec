package app.host

object ApiHosts {
    @JvmField
    val lock = Object()
    @JvmField
    val fullHosts = arrayOf(
        "edge1.example",
        "edge2.example",
        "edge3.example",
        "edge4.example",
        "edge5.example",
        "edge6.example",

    )

    /**
     * Starts on the system property api.host when set (e.g. "127.0.0.1:8443" for a server on this
     * machine), else on the first entry, so fullHosts must never be empty.
     */
    @JvmField
    var host: String = System.getProperty("api.host") ?: fullHosts[0]
}

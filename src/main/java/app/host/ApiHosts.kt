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
     * Starts on the first entry, so fullHosts must never be empty.
     */
    @JvmField
    var host = fullHosts[0]
}

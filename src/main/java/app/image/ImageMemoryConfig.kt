package app.image

@Volatile
private var initialized = false

/**
 * This is a quarter of the VM heap limit, for example 512 MB max gives 128 MB.
 */
private val maxMem = Runtime.getRuntime().maxMemory().toInt() / 4

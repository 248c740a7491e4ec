/*
 * Shares an init flag and a memory cap of a quarter of the max heap.
 */
package app.image

object ImageMemoryConfig {
@Volatile
var initialized = false

val maxMem = Runtime.getRuntime().maxMemory().toInt() / 4
}

/*
 * Turns Android's memory callbacks into Fresco trim types and passes each one to every trimmable
 * registered through the single shared instance. Registering or unregistering may happen while a
 * trim is running.
 */
package image

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import com.facebook.common.memory.MemoryTrimType
import com.facebook.common.memory.MemoryTrimmable
import com.facebook.common.memory.MemoryTrimmableRegistry
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Fresco's memory-trimmable registry. Registered as the app's ComponentCallbacks, it passes the
 * system's trim and low-memory calls on to every registered cache and pool.
 */
class NavAnimations private constructor() : MemoryTrimmableRegistry, ComponentCallbacks2 {
    /**
     * Because the set is copy-on-write, a trim works on a snapshot, so adding or removing a
     * trimmable during a trim does not disturb it; a trimmable added twice is held once.
     */
    private val trimmables = CopyOnWriteArraySet<MemoryTrimmable>()

    override fun registerMemoryTrimmable(trimmable: MemoryTrimmable) {
        trimmables.add(trimmable)
    }

    override fun unregisterMemoryTrimmable(trimmable: MemoryTrimmable) {
        trimmables.remove(trimmable)
    }

    override fun onTrimMemory(level: Int) {
        // The thresholds are tested from most to least severe, so the first match wins; level 5
        // (RUNNING_MODERATE) is below RUNNING_LOW and returns without any trim.
        val type = when {
            level >= ComponentCallbacks2.TRIM_MEMORY_COMPLETE -> MemoryTrimType.OnSystemLowMemoryWhileAppInBackground
            level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND -> MemoryTrimType.OnAppBackgrounded
            level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL -> MemoryTrimType.OnSystemMemoryCriticallyLowWhileAppInForeground
            level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW -> MemoryTrimType.OnSystemLowMemoryWhileAppInForeground
            else -> return
        }
        trimmables.forEach { it.trim(type) }
    }

    /**
     * A low-memory call is passed on as a foreground low-memory trim.
     */
    override fun onLowMemory() {
        trimmables.forEach { it.trim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground) }
    }

    /**
     * ComponentCallbacks requires this method; a configuration change starts no trim.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    companion object {
        /**
         * The instance is made when the companion loads, so every getInstance caller shares one
         * registry.
         */
        private val instance = NavAnimations()

        @JvmStatic
        fun getInstance(): NavAnimations = instance
    }
}

package app.cache

import com.facebook.cache.common.CacheKey
import java.io.Serializable
import java.util.LinkedHashSet

/**
 * LRU set of cache keys with synchronized insertion. Inserting the same key again moves it to the
 * most recently used end; when full, the eldest key is evicted. The second constructor holds a
 * string value instead of a set.
 */
class LruSet {
    val maxSize: Int
    val entries: Serializable

    constructor(maxSize: Int) {
        this.maxSize = maxSize
        entries = LinkedHashSet<CacheKey>(maxSize)
    }

    /**
     * With this constructor, entries is a String, so add2 fails its cast with ClassCastException.
     */
    constructor(maxSize: Int, value: String) {
        this.maxSize = maxSize
        entries = value
    }

    /**
     * Locks on this instance so that eviction and reinsertion happen as one step.
     */
    @Synchronized
    fun add2(key: CacheKey) {
        @Suppress("UNCHECKED_CAST")
        val set = entries as LinkedHashSet<CacheKey>
        // Evict LRU if at capacity
        if (set.size == maxSize && !set.contains(key)) {
            // LinkedHashSet iterates in insertion order, so the first element is the least
            // recently added.
            val eldest = set.iterator().next()
            set.remove(eldest)
        }
        // Move to the most recent position by remove+add (re-insertion alone keeps the old position)
        set.remove(key)
        set.add(key)
    }
}

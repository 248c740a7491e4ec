/*
 * Initializes MMKV lazily, only once, and hands out preference stores by name. Each store is
 * cached, so later lookups for the same name reuse the same wrapper.
 */
package com.selrevik.video.util.pref

import app.config.CachePaths
import com.selrevik.framework.util.MessageSink
import com.tencent.mmkv.MMKV
import java.util.concurrent.ConcurrentHashMap

object PrefManager {
    private val lock = Any()
    @Volatile
    private var initialized = false

    private val prefCache = ConcurrentHashMap<String, PrefStore>()

    fun initMmkv() {
        // This fast path skips the lock once initialized. The volatile flag makes the write
        // visible across threads.
        if (initialized) {
            return
        }
        synchronized(lock) {
            // Checked again under the lock so that two racing callers initialize MMKV only once.
            if (!initialized) {
                MMKV.initialize(CachePaths.mmkvDir, MMKV.LibLoader { MessageSink.loader(it) })
                initialized = true
            }
        }
    }

    fun getPref(name: String): PrefStore {
        initMmkv()
        var pref = prefCache[name]
        if (pref == null) {
            val mmkv = MMKV.mmkvWithID(name, 0)
            pref = MmkvStore(mmkv)
        }
        prefCache[name] = pref
        return pref
    }
}

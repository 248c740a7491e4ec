/*
 * Maps each PrefStore call onto the matching typed decode or encode call of the one MMKV instance
 * it is given, so a value reads back through the getter of the type it was written with.
 */
package com.selrevik.video.util.pref

import com.tencent.mmkv.MMKV

/** A [PrefStore] kept in one MMKV instance. */
class MmkvStore(private val mmkv: MMKV) : PrefStore {
    /**
     * The default comes back when the key is absent.
     */
    override fun getString(key: String, defaultValue: String?): String? = mmkv.decodeString(key, defaultValue)

    override fun putString(key: String, value: String?) {
        mmkv.encode(key, value)
    }

    override fun getInt(key: String, defaultValue: Int): Int = mmkv.decodeInt(key, defaultValue)

    override fun putInt(key: String, value: Int) {
        mmkv.encode(key, value)
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = mmkv.decodeBool(key, defaultValue)

    override fun putBoolean(key: String, value: Boolean) {
        mmkv.encode(key, value)
    }

    /**
     * Removes the key whatever type was stored under it.
     */
    override fun remove(key: String) {
        mmkv.removeValueForKey(key)
    }
}

/*
 * Keeps an in-memory, most-recent-first list of search keywords. The list is loaded lazily from
 * the store as JSON and written back whole after each change. Adding and removing load it first,
 * so a save does not replace stored keywords with the empty, not-yet-loaded list.
 */
package com.selrevik.video.util.pref

import app.json.JsonUtils
import app.json.GsonHolder
import java.util.LinkedList

object SearchHistory {
    private val historyPref = PrefManager.getPref("search-history")

    /**
     * The front is the most recent keyword. addKeyword removes any earlier copy, then inserts at
     * the head, so [b, a] plus a gives [a, b].
     */
    val history = LinkedList<String>()

    @Volatile
    private var loaded = false

    private val lock = Any()

    fun loadHistory() {
        if (loaded) return
        synchronized(lock) {
            if (!loaded) {
                val json = historyPref.getString("resource-search-history", null)
                val tempList = JsonUtils.parseList(json, String::class.java, GsonHolder.gson)
                history.clear()
                history.addAll(tempList)
                loaded = true
            }
        }
    }

    /** The keyword moves to the front of the history, which is saved. */
    fun addKeyword(keyword: String) {
        loadHistory()
        history.remove(keyword)
        history.addFirst(keyword)
        save()
    }

    /** Whether the keyword was in the history. */
    fun remove(keyword: String): Boolean {
        loadHistory()
        return history.remove(keyword).also { if (it) save() }
    }

    fun clear() {
        history.clear()
        // Deletes the stored key instead of saving an empty list.
        historyPref.remove("resource-search-history")
    }

    private fun save() = historyPref.putString("resource-search-history", GsonHolder.gson.toJson(history))
}

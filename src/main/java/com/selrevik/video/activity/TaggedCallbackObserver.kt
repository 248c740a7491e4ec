/*
 * Forwards each observed LiveData value to the wrapped callback; both type branches invoke it
 * identically.
 */
package com.selrevik.video.activity

import androidx.lifecycle.Observer

class TaggedCallbackObserver(private val type: Int, private val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (type) {
            1 -> {
                callback(t)
            }
            else -> {
                callback(t)
            }
        }
    }
}

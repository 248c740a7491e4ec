/*
 * Wraps a callback as a LiveData Observer, so any value, null included, reaches the callback as it
 * arrives.
 */
package com.selrevik.video.fragment.home

import androidx.lifecycle.Observer

/**
 * kind only selects one of the branches below and changes nothing about the call.
 */
class RoutedLiveDataObserver(
    private val kind: Int,
    private val callback: Function1<Any?, Unit>
) : Observer<Any?> {

    // Every kind forwards the value unchanged to the callback.
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                callback.invoke(value)
            }
            1 -> {
                callback.invoke(value)
            }
            2 -> {
                callback.invoke(value)
            }
            else -> {
                callback.invoke(value)
            }
        }
    }
}

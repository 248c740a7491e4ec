package com.selrevik.video.viewmodel

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** A signal for whoever collects [flow] now: each value set or posted is delivered once. */
class SignalEvent<T : Any> {
    private val events = MutableSharedFlow<T>(extraBufferCapacity = 1)
    val flow: SharedFlow<T> = events

    /** The last value sent, null before any. */
    var value: T? = null
        set(value) {
            field = value
            if (value != null) events.tryEmit(value)
        }

    fun post(value: T) {
        this.value = value
    }
}

package com.selrevik.framework.util.concurrent

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A value made on first use and tied to owner's lifecycle: when the owner is destroyed the value
 * goes to onDestroy and is dropped, so the next use makes a new one.
 */
class LifecycleAwareLazy<T>(
    private val owner: LifecycleOwner,
    private val onDestroy: ((T) -> Unit)?,
    private val initializer: () -> T,
) : Lazy<T>, DefaultLifecycleObserver {
    private var cached: T? = null
    private var initialized = false

    override val value: T
        get() {
            if (!initialized) {
                cached = initializer()
                initialized = true
                owner.lifecycle.addObserver(this)
            }
            @Suppress("UNCHECKED_CAST")
            return cached as T
        }

    override fun isInitialized(): Boolean = initialized

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        if (initialized) {
            @Suppress("UNCHECKED_CAST")
            onDestroy?.invoke(cached as T)
        }
        cached = null
        initialized = false
    }
}

fun <T> lifecycleAwareLazy(owner: LifecycleOwner, onDestroy: ((T) -> Unit)? = null, initializer: () -> T) =
    LifecycleAwareLazy(owner, onDestroy, initializer)

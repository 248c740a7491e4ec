package com.selrevik.framework.util.concurrent

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A value made on first use and dropped when the fragment's view (or, before it has one, the
 * fragment itself) is destroyed; [onDestroy] gets the dropped value. The next use makes a new one.
 */
class LifecycleAwareLazy<T>(
    private val fragment: Fragment,
    private val onDestroy: ((T) -> Unit)?,
    private val initializer: () -> T,
) : Lazy<T>, DefaultLifecycleObserver {
    private var cached: T? = null
    private var initialized = false

    override val value: T
        get() {
            if (!initialized) {
                val owner: LifecycleOwner = if (fragment.view != null) fragment.viewLifecycleOwner else fragment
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
        @Suppress("UNCHECKED_CAST")
        val old = cached as T
        cached = null
        initialized = false
        onDestroy?.invoke(old)
    }
}

fun <T> lifecycleAwareLazy(owner: Fragment, onDestroy: ((T) -> Unit)?, initializer: () -> T): LifecycleAwareLazy<T> =
    LifecycleAwareLazy(owner, onDestroy, initializer)

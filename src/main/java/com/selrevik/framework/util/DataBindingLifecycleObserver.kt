/*
 * On the view lifecycle's ON_DESTROY, passes the live binding to the optional callback, then
 * clears DataBindingLazy's binding on a later frame so the next access rebuilds it. If the
 * fragment has no activity or window, nothing is posted and the binding is kept.
 */
package com.selrevik.framework.util

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class DataBindingLifecycleObserver<DB : ViewDataBinding>(
    private val owner: DataBindingLazy<DB>,
    private val fragment: Fragment,
    private val onDestroyCallback: ((DB) -> Unit)?,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            owner.binding?.run { onDestroyCallback?.invoke(this) }
            // Release the binding once the current frame has been handled
            fragment.activity?.window?.decorView?.post { owner.binding = null }
        }
    }
}

/*
 * Creates a fragment's data binding on the first read of value and reuses it until the paired
 * observer clears binding after the view is destroyed. The next read then builds a fresh binding
 * from the new view.
 */
package com.selrevik.framework.util

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import kotlin.Lazy

class DataBindingLazy<DB : ViewDataBinding>(
    private val fragment: Fragment,
    onDestroyCallback: ((DB) -> Unit)?,
    private val initializer: (viewRoot: View) -> DB,
) : Lazy<DB> {

    private val observer: DataBindingLifecycleObserver<DB> = DataBindingLifecycleObserver(this, fragment, onDestroyCallback)
    var binding:  DB?= null

    override val value: DB
        get() {
            var value = binding
            if (value == null) {
                // Throws if read before the fragment has a view or after it is gone.
                val root = fragment.requireView()
                value = initializer(root)
                value.lifecycleOwner = fragment.viewLifecycleOwner
                // A fresh observer registration is made for each view lifecycle, since each
                // binding is built for one view.
                fragment.viewLifecycleOwner.lifecycle.addObserver(observer)
                this.binding = value
            }
            return value
        }

    override fun isInitialized(): Boolean = binding != null
}

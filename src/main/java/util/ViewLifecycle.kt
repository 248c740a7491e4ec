package util

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment property made by [create] on first use while the fragment's view lives; when that
 * view is destroyed it goes to [onDestroy] and the next view gets a new one.
 */
fun <T : Any> viewLifecycle(onDestroy: (T) -> Unit, create: () -> T): ReadOnlyProperty<Fragment, T> =
    object : ReadOnlyProperty<Fragment, T>, LifecycleEventObserver {
        private var value: T? = null

        override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
            value ?: create().also {
                value = it
                thisRef.viewLifecycleOwner.lifecycle.addObserver(this)
            }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                value?.let(onDestroy)
                value = null
                source.lifecycle.removeObserver(this)
            }
        }
    }

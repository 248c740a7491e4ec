/*
 * Observer that switches on kind. Kinds 0 and 1 forward each value to a target function, and any
 * other kind ignores the value and starts a position update coroutine for the target
 * UpnpControlLayout in its activity's lifecycle scope.
 */
package com.selrevik.video.fragment.home

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.selrevik.video.activity.detail.UpnpControlLayout

internal class UpnpDeviceObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when(kind) {
            0 -> (target as (Any?) -> Unit).invoke(value)
            1 -> (target as (Any?) -> Unit).invoke(value)
            else -> {
                (target as UpnpControlLayout).run {
                    (context as? FragmentActivity)?.lifecycleScope?.launchWhenCreated(
                        UpnpControlLayout.PositionUpdateCoroutine(this@run)
                    )
                }
            }
        }
    }
}

/*
 * Observer whose behaviour depends on kind. Kinds 0 to 4 forward the value to a target function,
 * and every other kind treats the target as an UpnpControlLayout and the value as a playback
 * state.
 */
package com.selrevik.video.fragment.home

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.evlania.candy.upnp.UpnpService
import com.selrevik.video.activity.detail.UpnpControlLayout

internal class MultiCaseObserver(val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when(kind) {
            0 -> (target as (Any?) -> Unit).invoke(value)
            1 -> (target as (Any?) -> Unit).invoke(value)
            2 -> (target as (Any?) -> Unit).invoke(value)
            3 -> (target as (Any?) -> Unit).invoke(value)
            4 -> (target as (Any?) -> Unit).invoke(value)
            else -> {
                (target as UpnpControlLayout).run {
                    val device = value as UpnpService.PlaybackStates.PlaybackState
                    device.apply {
                        (this@run.context as? FragmentActivity)?.lifecycleScope?.launchWhenCreated(
                            UpnpControlLayout.StateUpdateCoroutine(this@run, this)
                        )
                    }
                }
            }
        }
    }
}

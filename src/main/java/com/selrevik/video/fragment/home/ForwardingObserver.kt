/*
 * One LiveData observer class that serves several uses, chosen by kind. Kinds 0 and 1 pass each
 * value to a target function, and any other kind treats the target as an UpnpSearchDialog and
 * shows the value as its device list.
 */
package com.selrevik.video.fragment.home

import androidx.lifecycle.Observer
import com.evlania.candy.upnp.RemoteDevice
import com.selrevik.video.activity.detail.UpnpSearchDeviceSelected
import com.selrevik.video.activity.detail.UpnpSearchDialog
import com.selrevik.video.view.adapter.detail.UpnpDeviceAdapter

internal class ForwardingObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // kind selects which observer this instance stands in for
        when(kind) {
            0 -> (target as (Any?) -> Unit).invoke(value)
            1 -> (target as (Any?) -> Unit).invoke(value)
            else -> {
                (target as UpnpSearchDialog).run {
                    val devices = value as List<RemoteDevice>
                    // Each change replaces the dialog's adapter with a fresh one that holds the
                    // new devices.
                    deviceAdapter = UpnpDeviceAdapter(UpnpSearchDeviceSelected(this))
                    deviceAdapter?.setDevices(devices)
                    binding.rvDevices.adapter = deviceAdapter
                }
            }
        }
    }
}

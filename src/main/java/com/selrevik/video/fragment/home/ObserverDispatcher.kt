/*
 * Adapts a LiveData observer to a target chosen by kind. Kinds 0 to 3 cast the target to a
 * function and call it with the value. Any other kind reads the value as a device list and may ask
 * the panel to restore the last device.
 */
package com.selrevik.video.fragment.home

import androidx.lifecycle.Observer
import com.selrevik.video.activity.detail.UpnpPanelDialog

/**
 * Kinds 0 to 3 forward the value to a callback (from EpisodeComment, EpisodeCommentDetail,
 * EpisodeCommentDialogue and EpisodeIntroduction); any other kind handles the UPnP device list.
 */
class ObserverDispatcher(
    private val target: Any,
    private val kind: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> @Suppress("UNCHECKED_CAST") (target as (Any?) -> Unit)(value)
            1 -> @Suppress("UNCHECKED_CAST") (target as (Any?) -> Unit)(value)
            2 -> @Suppress("UNCHECKED_CAST") (target as (Any?) -> Unit)(value)
            3 -> @Suppress("UNCHECKED_CAST") (target as (Any?) -> Unit)(value)
            else -> {
                val upnpDeviceNodes = value as List<*>
                val panel = target as UpnpPanelDialog
                // Restores only when the list is non-empty and the panel's open-dialog count is at
                // most one. For example, a count of 1 restores and a count of 2 skips.
                if (upnpDeviceNodes.isNotEmpty() &&
                    (panel.viewModel.getOpenDialogCountLiveData().value!! as Number).toInt() <= 1
                ) {
                    @Suppress("UNCHECKED_CAST")
                    panel.restoreLastDevice(upnpDeviceNodes as List<Nothing>)
                }
            }
        }
    }
}

/*
 * Stores the chosen device in the view model. Only when both parts of the current episode pair are
 * present does it call playEpisode and close the dialog; otherwise the dialog stays open.
 */
package com.selrevik.video.activity.detail

import com.evlania.candy.upnp.RemoteDevice

class UpnpSearchDeviceSelected(
    private val dialog: UpnpSearchDialog,
) : (RemoteDevice) -> Unit {
    override fun invoke(selected: RemoteDevice) {
        dialog.viewModel.getSelectedDevice().value = selected
        val current = dialog.viewModel.getCurrentEpisode()
        if (current.first != null && current.second != null) {
            // The pair's second element is passed as the first argument and its first element as
            // the second.
            dialog.viewModel.playEpisode(current.second!!, current.first!!, dialog.viewModel.getPlayInfo())
            dialog.dismiss()
        }
    }
}

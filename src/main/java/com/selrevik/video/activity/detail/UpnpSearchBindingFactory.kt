/*
 * Inflates the search dialog's data-binding layout with the dialog's own inflater, with no parent
 * and without attaching, so the caller places the root view.
 */
package com.selrevik.video.activity.detail

import androidx.databinding.DataBindingUtil

import com.selrevik.video.databinding.DialogUpnpSearchBinding
import com.selrevik.video.olcs.R

class UpnpSearchBindingFactory(
    private val dialog: UpnpSearchDialog,
) : () -> DialogUpnpSearchBinding {
    override fun invoke(): DialogUpnpSearchBinding =
        DataBindingUtil.inflate(dialog.layoutInflater, R.layout.dialog_upnp_search, null, false)
}

/*
 * Inflates a DialogMedalBinding with the given MedalDialog's own layout inflater, freshly on each
 * invocation.
 */
package com.selrevik.video.view.dialog

import com.selrevik.video.databinding.DialogMedalBinding

internal class MedalDialogBindingInflater(
    private val dialog: MedalDialog
) : () -> DialogMedalBinding {
    override fun invoke(): DialogMedalBinding {
        return DialogMedalBinding.inflate(dialog.layoutInflater)
    }
}

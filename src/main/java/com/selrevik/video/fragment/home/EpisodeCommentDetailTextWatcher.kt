/*
 * Updates the send icon of the comment detail input as the user types; only afterTextChanged does
 * any work.
 */
package com.selrevik.video.fragment.home

import android.text.Editable
import android.text.TextWatcher
import com.selrevik.video.olcs.R

internal class EpisodeCommentDetailTextWatcher(private val detail: EpisodeCommentDetail) : TextWatcher {
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun afterTextChanged(editable: Editable?) {
        // Null text counts as empty, and trimming keeps surrounding spaces from counting, so " ab
        // " has length 2 and keeps the plain icon.
        val text = editable?.toString()?.trim().orEmpty()
        val drawable = if (text.length >= 3) R.drawable.ic_send_accent else R.drawable.ic_send
        detail.binding.inputSend.setImageResource(drawable)
    }
}

/*
 * Updates the send icon of the comment dialogue input as the user types; only afterTextChanged
 * does any work.
 */
package com.selrevik.video.fragment.home

import android.text.Editable
import android.text.TextWatcher
import com.selrevik.video.olcs.R

internal class EpisodeCommentTextWatcher(private val dialogue: EpisodeCommentDialogue) : TextWatcher {
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun afterTextChanged(editable: Editable?) {
        // Null text counts as empty, and trimming keeps surrounding spaces from counting, so "abc"
        // with trailing spaces still turns the icon to accent.
        val text = editable?.toString()?.trim().orEmpty()
        val drawable = if (text.length >= 3) R.drawable.ic_send_accent else R.drawable.ic_send
        dialogue.binding.inputSend.setImageResource(drawable)
    }
}

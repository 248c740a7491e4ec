/*
 * Switches the send button's icon as the message text changes. The accent icon appears only once
 * the trimmed text has at least three characters.
 */
package com.selrevik.video.fragment.home

import android.text.Editable
import android.text.TextWatcher
import com.selrevik.video.olcs.R

class MessageSendButtonWatcher(
    private val fragment: MessageFragment
) : TextWatcher {
    
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // No action needed before text changes
    }
    
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // No action needed while text is changing
    }
    
    override fun afterTextChanged(editable: Editable?) {
        // Leading and trailing whitespace is not counted. For example, "  ab " trims to "ab",
        // which has length 2 and keeps the plain icon.
        val text = editable?.toString()?.trim()
        fragment.binding.inputSend.setImageResource(
            if (!text.isNullOrEmpty() && text.length >= 3) R.drawable.ic_send_accent else R.drawable.ic_send
        )
    }
}

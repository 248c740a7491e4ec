/*
 * Passes the tapped row's message to the adapter's onItemClickListener, the same listener the
 * action and detail taps use. Nothing happens while that listener is null.
 */
package com.selrevik.video.view.adapter

import android.view.View
import com.selrevik.video.bean.parcel.Message

class MessageItemClickListener(
    private val adapter: MessageAdapter,
    private val message: Message,
    position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val message = message
        val onItemClickListener = adapter.onItemClickListener
        if (onItemClickListener != null) {
            onItemClickListener.accept(message)
        }
    }
}

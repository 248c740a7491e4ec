/*
 * Forwards a tap on a message's action view to the adapter's onItemClickListener with the bound
 * message, and does nothing when no listener is set.
 */
package com.selrevik.video.view.adapter

import android.view.View
import com.selrevik.video.bean.parcel.Message

class MessageActionClickListener(
    private val adapter: MessageAdapter,
    private val message: Message,
    position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val message = message
        val onItemClickListener = adapter.onItemClickListener
        onItemClickListener?.accept(message)
    }
}

/*
 * Sends the bound message to the adapter's onItemClickListener when the detail view is tapped, and
 * skips the call if no listener is set.
 */
package com.selrevik.video.view.adapter

import android.view.View
import com.selrevik.video.bean.parcel.Message

class MessageDetailClickListener(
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

/*
 * Copies a system message's text to the clipboard on a long press and shows a success toast. A
 * message with no text leaves the press unconsumed.
 */
package com.selrevik.video.view.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.SystemClock
import android.view.View
import com.selrevik.video.bean.parcel.SystemMessage
import com.selrevik.video.databinding.ItemMessageMedalBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils

class SystemMessageCopyLongClickListener(
    private val systemMessage: SystemMessage,
    private val dataBinding: ItemMessageMedalBinding
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        val systemMessage = systemMessage
        val dataBinding = dataBinding
        // A null msg returns false, so the long press is not consumed and other handlers still
        // receive it.
        val msg = systemMessage.msg ?: return false
        val context = dataBinding.root.context
        // The clip label is the current elapsed-realtime nanosecond count as a string, so each
        // copy gets a fresh label.
        val label = SystemClock.elapsedRealtimeNanos().toString()
        val clipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(ClipData.newPlainText(label, msg))
        ToastUtils.showSuccessToastRes(R.string.copied_to_clipboard)
        return true
    }
}

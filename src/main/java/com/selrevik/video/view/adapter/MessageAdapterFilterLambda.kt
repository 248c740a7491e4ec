/*
 * Passes a clicked string to the adapter's onUrlClickListener when it is invoked, and does nothing
 * if that listener is null.
 */
package com.selrevik.video.view.adapter

import kotlin.jvm.internal.Lambda

class MessageAdapterFilterLambda(private val adapter: MessageAdapter) : Lambda<Unit>(1), (String) -> Unit {

    override fun invoke(p1: String) {
        val action = p1
        val onUrlClickListener = adapter.onUrlClickListener
        onUrlClickListener?.invoke(action)
    }
}

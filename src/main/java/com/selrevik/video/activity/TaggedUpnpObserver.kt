/*
 * Observes LiveData by tag: tags 0 to 3 pass the value to a wrapped function, and any other tag
 * reads it as a nullable Int player state for a UpnpViewModel. Only state 0 acts. It clears
 * pending work on UpnpClient.handler and resumes the service for the current listener id when both
 * id and service exist.
 */
package com.selrevik.video.activity

import android.os.Handler
import androidx.lifecycle.Observer
import app.cast.UpnpClient
import com.selrevik.video.viewmodel.UpnpViewModel

@Suppress("UNCHECKED_CAST")
class TaggedUpnpObserver(private val target: Any, private val type: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (type) {
            0 -> {
                val block = target as (Any?) -> Unit
                block(t)
            }
            1 -> {
                val handler = target as (Any?) -> Unit
                handler(t)
            }
            2 -> {
                val block = target as (Any?) -> Unit
                block(t)
            }
            3 -> {
                val block = target as (Any?) -> Unit
                block(t)
            }
            else -> {
                val host = target as UpnpViewModel
                val state = t as Int?
                handle(host, state)
            }
        }
    }

    private fun handle(host: UpnpViewModel, playerState: Int?) {
        if (playerState != null && playerState == 0) {
            // A null token removes every pending callback and message on the handler, not only
            // those of one token.
            UpnpClient.handler.removeCallbacksAndMessages(null)
            val id = UpnpClient.listenerId
            if (id != null) {
                val service = UpnpClient.service
                if (service != null) {
                    service.resume(id)
                }
            }
        }
    }
}

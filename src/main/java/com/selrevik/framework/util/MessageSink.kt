/*
 * Holds a process-wide, replaceable string handler; @Volatile makes a new handler visible to every
 * thread.
 */
package com.selrevik.framework.util

object MessageSink {
    @Volatile
    var loader: (String) -> Unit = DefaultMessageHandler.instance
}

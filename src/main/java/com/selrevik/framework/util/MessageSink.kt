package com.selrevik.framework.util

object MessageSink {
    /**
     * Volatile so a replaced handler becomes visible to other threads without locking.
     */
    @Volatile
    var messageHandler: (String) -> Unit = DefaultMessageHandler.instance
}

package com.selrevik.framework.util

import java.io.Closeable

object CloseUtils {
    /** Closes [closeable] if there is one, ignoring any error. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: Exception) {
        }
    }
}

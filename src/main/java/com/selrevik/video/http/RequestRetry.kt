package com.selrevik.video.http

import okhttp3.Response

object RequestRetry {
    /**
     * Runs [block] up to [times] times until it gives a successful response. Before each new try,
     * the failed response is closed and [onRetry] gets the try number (from 1), that response and
     * the error thrown, if any. Gives the last response, or null when the last try threw.
     */
    fun retry(
        times: Int,
        onRetry: (Int, Response?, Throwable?) -> Unit,
        block: () -> Response
    ): Response? {
        var response: Response? = null
        var error: Throwable? = null
        for (count in 0 until times) {
            if (count > 0) {
                response?.close()
                onRetry(count, response, error)
            }
            response = try {
                error = null
                block()
            } catch (e: Exception) {
                error = e
                null
            }
            if (response?.isSuccessful == true) return response
        }
        return response
    }
}

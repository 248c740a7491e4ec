/*
 * Callback set for four cast lifecycle events: ready, started, stopped, error.
 */
package app.cast

interface CastStateListener {
    fun onCastReady()
    fun onCastStarted()
    fun onCastStopped()
    fun onCastError()
}

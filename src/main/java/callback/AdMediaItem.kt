package callback

import org.cybergarage.upnp.AllowedValueRange

/**
 * Result listener of RemotePlayer's renderer tasks; each task reports once, on the handler's thread.
 * result is false when the request failed, e the exception it threw, if any.
 */
interface AdMediaItem {
    fun onPlay(result: Boolean, e: Exception?)
    fun onPause(result: Boolean, e: Exception?)
    fun onStop(result: Boolean, e: Exception?)
    fun onSeek(result: Boolean, e: Exception?)
    fun onReplay(result: Boolean, e: Exception?)
    fun onProgress(result: Boolean, e: Exception?, progress: Int)
    fun onDuration(result: Boolean, e: Exception?, duration: Int)
    // 0 unknown, 1 transitioning, 2 playing, 3 paused, 4 stopped
    fun onTransportState(result: Boolean, e: Exception?, state: Int)
    fun onGetVolume(result: Boolean, e: Exception?, volume: Int)
    fun onSetVolume(result: Boolean, e: Exception?, volume: Int)
    fun onVolumeRange(result: Boolean, e: Exception?, volumeRange: AllowedValueRange?)
}

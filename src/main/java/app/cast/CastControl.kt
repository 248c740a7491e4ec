/*
 * Declares the controls and observable state of a cast session. It covers playback commands
 * (start, pause, resume, seek, stop, volume), queries for position, buffered position, duration,
 * play info and the current series and episode pair, and LiveData for the device list, selected
 * device, connection state, play position and open-dialog count.
 */
package app.cast

import androidx.lifecycle.MutableLiveData
import com.evlania.candy.upnp.RemoteDevice
import com.evlania.candy.upnp.UpnpService
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.PlayInfo
import com.selrevik.video.bean.parcel.Series

interface CastControl {

    fun start()

    fun stop()

    fun resume()

    /**
     * info is nullable, so an episode can be played without a PlayInfo.
     */
    fun playEpisode(episode: Episode, series: Series, info: PlayInfo?)

    fun releaseAfterDelay()

    fun removeOpenDialog()

    fun setVolume(volume: Float,muted: Boolean)

    fun seekTo(position: Long)

    fun setProgress(position: Long)

    fun addOpenDialog()

    fun pause()

    fun position(): Long

    fun getCurrentEpisode(): Pair<Series?, Episode?>

    fun getBufferedPosition(): Long

    fun getDuration(): Long

    fun getPlayInfo(): PlayInfo?

    fun getOpenDialogCountLiveData(): MutableLiveData<Int>

    fun getConnectionStateLiveData(): MutableLiveData<UpnpService.PlaybackStates.PlaybackState>

    fun getDevicesLiveData(): MutableLiveData<List<RemoteDevice>>

    fun getPlayPositionLiveData(): MutableLiveData<Long>

    fun getSelectedDevice(): MutableLiveData<RemoteDevice>

}

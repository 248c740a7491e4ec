package media

import com.selrevik.video.player.BaseMediaItem

/**
 * An episode's item in the player list. A live item cannot be dragged and shows [description] in
 * place of the time; it is not recorded. [startMs] is where playback starts.
 */
class MediaItem(
    url: String,
    title: String?,
    val isLive: Boolean = false,
    val description: String? = null,
    useJava: Boolean = false,
) : BaseMediaItem(
    url,
    title,
    ignoreProgressDrag = isLive,
    maxProgress = isLive,
    currentTimeText = description,
    recordable = !isLive,
    useJava = useJava
) {
    var startMs: Long
        get() = seekOnStart
        set(value) {
            seekOnStart = value
        }
}

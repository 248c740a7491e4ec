/*
 * Groups several callback implementations in one class, and kind selects the behaviour. apply
 * either raises a lock timeout or joins blobs from a cursor. fromBundle chooses which ExoPlayer
 * type to restore. The listener event passes a seek-processed notice on to each Player.Listener.
 */
package app.dispatch2

import android.database.Cursor
import android.os.Bundle
import android.view.View
import app.emojidata.EmojiLoadResult
import app.listener.EmojiLoadListener
import app.listener.ViewClickListener
import app.lock.LockTimeoutException
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.util.ListenerSet
import com.selrevik.video.fragment.home.MessageFragment
import com.vanniktech.emoji.EmojiImageView

class ModeDispatcher(val kind: Int): StoreCallback,
    ListenerSet.Event<Player.Listener>, Bundleable.Creator<Bundleable>, ViewClickListener, EmojiLoadListener {
    override fun apply(input: Any?): Any =
        when (kind) {
            // kind 0 expects the input to be the Throwable cause and always throws, so apply never
            // returns a value for it.
            0 -> throw LockTimeoutException("Timed out while trying to acquire the lock.", input as Throwable)

            else -> {
                // Other kinds join the column 0 blobs of every row, in cursor order, into one
                // array. Two passes let the result be sized exactly: for example, blobs of 3 and 5
                // bytes give an 8-byte array, with the second blob copied in at offset 3.
                val cursor = input as Cursor
                val list = ArrayList<ByteArray>()
                var size = 0
                while (cursor.moveToNext()) {
                    val data = cursor.getBlob(0)
                    list.add(data)
                    size += data.size
                }
                val bytes = ByteArray(size)
                var start = 0
                for (data in list) {
                    System.arraycopy(data, 0, bytes, start, data.size)
                    start += data.size
                }
                bytes
            }
        }

    override fun invoke(listener: Player.Listener) {
        listener.onSeekProcessed()
    }

    /**
     * kind 3 restores MediaMetadata, kind 4 restores a Tracks.Group, and any other kind restores
     * an AdPlaybackState.AdGroup.
     */
    override fun fromBundle(bundle: Bundle): Bundleable = when(kind){
        3 -> MediaMetadata.CREATOR.fromBundle(bundle)
        4 -> Tracks.Group.CREATOR.fromBundle(bundle)
        else -> AdPlaybackState.AdGroup.CREATOR.fromBundle(bundle)
    }

    override fun onViewClick(view: View) {
        // Only reads a MessageFragment field; the click does nothing else.
        MessageFragment.ZERO
    }

    override fun onEmojiBound(v: EmojiImageView, result: EmojiLoadResult) {
    }
}

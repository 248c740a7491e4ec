// Stand-in for ijkplayer's (tv.danmaku.ijk.media.player) IjkMediaPlayer. There is no native decoder: it
// keeps the player's state (source, prepared, playing, position, speed, looping, options) and moves the
// position with the clock while playing. prepareAsync reads the source's duration and video size with
// the platform's MediaMetadataRetriever (a source it cannot read gives an error, an unknown duration 0),
// then reports prepared on the main thread; with a known duration it completes (or loops) at the end.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.FileDescriptor;
import java.util.HashMap;
import java.util.Map;

/**
 * Nothing is decoded or shown. Options, volume, the screen-on flag and the surface are stored, but
 * only the player-category start-on-prepared option is ever read, whereas ijkplayer hands them all
 * to its native player.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    private android.view.Surface surface;
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Long> options = new HashMap<>();
    private Object source;
    private Map<String, String> headers;
    private boolean prepared;
    private boolean playing;
    private boolean looping;
    private boolean screenOnWhilePlaying;
    private float speed = 1f;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private long duration;
    private long position;
    private long playingSince;
    private int videoWidth;
    private int videoHeight;
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnSeekCompleteListener onSeekComplete;
    private OnErrorListener onError;
    private final Runnable completion = this::complete;

    public IjkMediaPlayer() {
    }

    /** There are no native libraries to load, so the loader is kept unused. */
    public IjkMediaPlayer(IjkLibLoader libLoader) {
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setDataSource(String path) {
        setDataSource(path, null);
    }

    public void setDataSource(String path, Map<String, String> headers) {
        source = path;
        this.headers = headers;
    }

    public void setDataSource(Context context, Uri uri) {
        setDataSource(uri.toString(), null);
    }

    public void setDataSource(FileDescriptor fd) {
        source = fd;
        headers = null;
    }

    @Override
    public void prepareAsync() {
        if (source == null) {
            throw new IllegalStateException("no data source");
        }
        handler.post(this::prepare);
    }

    private void prepare() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (source instanceof FileDescriptor) {
                retriever.setDataSource((FileDescriptor) source);
            } else {
                retriever.setDataSource((String) source, headers == null ? new HashMap<>() : headers);
            }
            duration = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            videoWidth = (int) number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = (int) number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException e) {
            if (onError != null) {
                onError.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
            }
            return;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
        prepared = true;
        position = 0;
        Long startOnPrepared = options.get(OPT_CATEGORY_PLAYER + ":start-on-prepared");
        if (startOnPrepared == null || startOnPrepared != 0) {
            start();
        }
        if (onPrepared != null) {
            onPrepared.onPrepared(this);
        }
    }

    private static long number(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (duration > 0 && position >= duration) {
            position = 0;
        }
        playing = true;
        playingSince = SystemClock.elapsedRealtime();
        scheduleCompletion();
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (playing && duration > 0) {
            handler.postDelayed(completion, (long) Math.ceil((duration - getCurrentPosition()) / speed));
        }
    }

    private void complete() {
        if (looping) {
            position = 0;
            playingSince = SystemClock.elapsedRealtime();
            scheduleCompletion();
            return;
        }
        position = duration;
        playing = false;
        if (onCompletion != null) {
            onCompletion.onCompletion(this);
        }
    }

    @Override
    public void pause() {
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    @Override
    public void stop() {
        pause();
        prepared = false;
    }

    @Override
    public void release() {
        stop();
        handler.removeCallbacksAndMessages(null);
        onPrepared = null;
        onCompletion = null;
        onSeekComplete = null;
        onError = null;
    }

    @Override
    public void seekTo(long msec) {
        position = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
        playingSince = SystemClock.elapsedRealtime();
        scheduleCompletion();
        // The seek takes effect at once and the listener call is only posted, whereas ijkplayer
        // seeks asynchronously in its native player.
        handler.post(() -> {
            if (onSeekComplete != null) {
                onSeekComplete.onSeekComplete(this);
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        // The position comes from the clock times speed, not from a decoder, so it advances for
        // any readable source.
        long now = position + (long) ((SystemClock.elapsedRealtime() - playingSince) * speed);
        return duration > 0 ? Math.min(now, duration) : now;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    /**
     * In ijkplayer this changes the native playback rate; here it only changes how fast the
     * clock-based position and completion timer advance.
     */
    public void setSpeed(float speed) {
        position = getCurrentPosition();
        playingSince = SystemClock.elapsedRealtime();
        this.speed = speed;
        scheduleCompletion();
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVolume(float leftVolume, float rightVolume) {
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        screenOnWhilePlaying = screenOn;
    }

    /** The surface the video would be drawn on; with no decoder nothing is drawn on it. */
    public void setSurface(android.view.Surface surface) {
        this.surface = surface;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekComplete = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }
}

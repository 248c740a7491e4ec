// Stand-in for GSYVideoPlayer's (com.shuyu.gsyvideoplayer) GSYVideoManager: the one engine shared by all
// player views. It makes an engine from PlayerFactory for each prepare and reports its events to the
// player view that is the current listener; lastListener is the inline player while a full-screen or
// small-window copy plays.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class GSYVideoManager {
    private static GSYVideoManager instance;

    private IPlayerManager player;
    /**
     * Unlike the real manager, which keeps its listeners through weak references, these fields
     * hold the player views strongly.
     */
    private GSYBaseVideoPlayer listener;
    private GSYBaseVideoPlayer lastListener;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    public GSYBaseVideoPlayer listener() {
        return listener;
    }

    public void setListener(GSYBaseVideoPlayer listener) {
        this.listener = listener;
    }

    public GSYBaseVideoPlayer lastListener() {
        return lastListener;
    }

    public void setLastListener(GSYBaseVideoPlayer lastListener) {
        this.lastListener = lastListener;
    }

    public IPlayerManager getPlayer() {
        return player;
    }

    /**
     * Here the engine is made and prepared on the calling thread, and its events reach the
     * listener straight from the engine; the real manager does this work through its own handler
     * thread.
     */
    public void prepare(Context context, String url, Map<String, String> headers, boolean looping, float speed) {
        releaseMediaPlayer();
        player = PlayerFactory.getPlayManager();
        player.initVideoPlayer(context, url, headers);
        IMediaPlayer mp = player.getMediaPlayer();
        mp.setOnPreparedListener(p -> {
            if (listener != null) {
                listener.onPrepared();
            }
        });
        mp.setOnCompletionListener(p -> {
            if (listener != null) {
                listener.onAutoCompletion();
            }
        });
        mp.setOnSeekCompleteListener(p -> {
            if (listener != null) {
                listener.onSeekComplete();
            }
        });
        mp.setOnErrorListener((p, what, extra) -> {
            if (listener != null) {
                listener.onError(what, extra);
            }
            return true;
        });
        mp.setLooping(looping);
        player.setSpeed(speed, false);
        mp.prepareAsync();
    }

    private IMediaPlayer mediaPlayer() {
        return player == null ? null : player.getMediaPlayer();
    }

    public void start() {
        if (mediaPlayer() != null) {
            mediaPlayer().start();
        }
    }

    public void pause() {
        if (mediaPlayer() != null) {
            mediaPlayer().pause();
        }
    }

    public void seekTo(long position) {
        if (mediaPlayer() != null) {
            mediaPlayer().seekTo(position);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer() != null && mediaPlayer().isPlaying();
    }

    public long getCurrentPosition() {
        return mediaPlayer() == null ? 0 : mediaPlayer().getCurrentPosition();
    }

    public long getDuration() {
        return mediaPlayer() == null ? 0 : mediaPlayer().getDuration();
    }

    public void setSpeed(float speed, boolean soundTouch) {
        if (player != null) {
            player.setSpeed(speed, soundTouch);
        }
    }

    public void releaseMediaPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** Ends the current playback: its player goes back to normal and lets the engine go. */
    public void releaseAllVideos() {
        // The engine is let go only through the listener's onCompletion. The real static
        // releaseAllVideos also releases the media player itself, even when there is no listener.
        if (listener != null) {
            listener.onCompletion();
        }
    }
}

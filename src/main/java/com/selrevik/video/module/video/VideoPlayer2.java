/*
 * Wraps one IjkMediaPlayer with per-event listener lists, a main-thread handler and a PlayerState,
 * which callers mostly set themselves after driving the native player. Errors fan out through
 * notifyError, first to error listeners and then to state listeners, without passing on the
 * exception itself. The lists are raw and cast when iterated, so state listeners must be
 * RemindCheckListener and error listeners NavAnimations.
 */
package com.selrevik.video.module.video;

import android.os.Handler;
import android.os.Looper;

import com.selrevik.framework.util.MessageSink;

import java.util.ArrayList;
import java.util.EnumSet;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class VideoPlayer2 {

    public final IjkMediaPlayer player;
    public final ArrayList bufferingUpdateListeners;
    public final ArrayList completionListeners;
    public final ArrayList errorListeners;
    public final ArrayList infoListeners;
    public final ArrayList prepareListeners;
    public final ArrayList seekCompleteListeners;
    public final ArrayList stateListeners;
    public final Handler handler;

    /**
     * Starts at NONE. This class itself changes it only to PAUSED, in pause; callers such as the
     * view write the other states directly.
     */
    public PlayerState state;

    public VideoPlayer2() {
        player = new IjkMediaPlayer(new SinkLibLoader(MessageSink.INSTANCE));
        prepareListeners = new ArrayList();
        seekCompleteListeners = new ArrayList();
        bufferingUpdateListeners = new ArrayList();
        completionListeners = new ArrayList();
        errorListeners = new ArrayList();
        infoListeners = new ArrayList();
        stateListeners = new ArrayList();
        handler = new Handler(Looper.getMainLooper());
        state = PlayerState.NONE;
    }

    /**
     * Lists the states from which a new data source moves the player to IDLE. For example, a
     * freshly built player (NONE) qualifies, while a PLAYING one does not.
     */
    public final boolean canSetDataSource() {
        return EnumSet.of(
                PlayerState.NONE,
                PlayerState.RESETED,
                PlayerState.RELEASED,
                PlayerState.ERROR
        ).contains(state);
    }

    /**
     * Each add appends without a duplicate check, so adding the same listener twice stores it
     * twice.
     */
    public void addOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        bufferingUpdateListeners.add(listener);
    }

    public void addOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        completionListeners.add(listener);
    }

    public void addOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        infoListeners.add(listener);
    }

    public void addOnPrepareListener(IMediaPlayer.OnPreparedListener listener) {
        prepareListeners.add(listener);
    }

    public void addOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        seekCompleteListeners.add(listener);
    }

    public final void notifyError(Exception e) {
        for (NavAnimations listener : (ArrayList<NavAnimations>) errorListeners) {
            listener.onError();
        }
        for (RemindCheckListener listener : (ArrayList<RemindCheckListener>) stateListeners) {
            listener.onError();
        }
    }

    /**
     * No state check is made, so any state the native player accepts can be paused. If pause
     * throws, the state is kept, onPaused is not sent, and state listeners get onError instead.
     */
    public final void pause() {
        try {
            player.pause();
        } catch (Exception e) {
            notifyError(e);
            return;
        }
        state = PlayerState.PAUSED;
        for (RemindCheckListener listener : (ArrayList<RemindCheckListener>) stateListeners) {
            listener.onPaused();
        }
    }

    public enum PlayerState {
        NONE, IDLE, PREPARING, PREPARED,
        PLAYING, PAUSED, SEEKING,
        COMPLETED, STOPPED, RESETED,
        RELEASED, ERROR
    }
}

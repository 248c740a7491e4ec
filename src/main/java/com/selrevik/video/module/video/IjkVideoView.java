/*
 * Hosts video playback in a frame layout. A texture render view is added, centred at wrap-content
 * size, and an IjkMediaPlayer wrapped by VideoPlayer2 is created. A SurfaceCallback binds that
 * player to the first surface the render view creates. Playback commands run on the wrapped
 * player, then set its PlayerState and notify its state listeners, with exceptions routed to
 * notifyError instead. Releasing the player, whether on surface loss, window detach or lifecycle
 * destroy, builds a fresh player at once, so mediaPlayer is never null after construction.
 * Lifecycle pause and resume use wasPlaying so that resume restarts only playback the pause
 * interrupted.
 */
package com.selrevik.video.module.video;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.concurrent.ThreadPools;

import sizing.RenderSize;

import com.selrevik.video.module.video.VideoPlayer2.PlayerState;
import com.selrevik.video.module.video.controller.BaseVideoController;
import com.selrevik.video.module.video.renderer.RenderView;
import com.selrevik.video.module.video.renderer.TextureRenderView;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.EnumSet;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkVideoView extends FrameLayout implements LifecycleObserver {
    /**
     * Receives each surface event after the view has cached or cleared its own surface reference,
     * and is emptied on window detach. Entries are cast to RenderView.RenderSurfaceListener when
     * iterated, so only that type may be added.
     */
    public final ArrayList surfaceListeners = new ArrayList();

    /**
     * Main-thread handler whose queue is emptied on each release and on window detach.
     */
    public final Handler handler;
    public VideoPlayer2 mediaPlayer;
    public RenderView.RenderSurface surface;
    public TextureRenderView renderView;
    public SurfaceCallback surfaceCallback;
    public BaseVideoController controller;
    /**
     * Both sizes start as -2, FrameLayout.LayoutParams.WRAP_CONTENT, and initView reads them for
     * the render view's layout params, so the render view starts wrapped to its content.
     */
    public int videoHeight;
    public int videoWidth;
    /**
     * Pending start position. When it is non-zero, it is applied once when the player reports
     * rendering start, and then it is reset to 0.
     */
    public long seekPosition;
    /**
     * Lets only the first created surface be bound to the player.
     */
    public boolean firstSurface;
    /**
     * Records, at lifecycle pause, whether the player was PLAYING. Resume restarts playback only
     * when this is true.
     */
    public boolean wasPlaying;

    public IjkVideoView(Context context) {
        super(context);
        handler = new Handler(Looper.getMainLooper());
        videoWidth = -2;
        videoHeight = -2;
        seekPosition = 0;
        firstSurface = true;
        wasPlaying = false;

        // Must run after the size defaults above are set, because it reads them for the render
        // view's layout params.
        initView(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler(Looper.getMainLooper());
        videoWidth = -2;
        videoHeight = -2;
        seekPosition = 0;
        firstSurface = true;
        wasPlaying = false;

        initView(context);
    }

    public final void initView(Context context) {
        renderView = new TextureRenderView(context);

        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(videoWidth, videoHeight, Gravity.CENTER);
        View view = renderView.getView();
        view.setLayoutParams(layoutParams);
        surfaceCallback = new SurfaceCallback();
        renderView.addSurfaceListener(surfaceCallback);
        addView(view);
        // Runs last, after the surface listener is registered. The player is bound later, when the
        // first surface is created.
        initPlayer();
    }

    /**
     * Registers on the current player only. A release replaces mediaPlayer, and the replacement
     * starts with just the prepare and info listeners from initPlayer.
     */
    public void addOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        mediaPlayer.addOnBufferingUpdateListener(listener);
    }

    public void addOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mediaPlayer.addOnCompletionListener(listener);
    }

    public void addOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mediaPlayer.addOnInfoListener(listener);
    }

    public void addOnPrepareListener(IMediaPlayer.OnPreparedListener listener) {
        mediaPlayer.addOnPrepareListener(listener);
    }

    public void addOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        mediaPlayer.addOnSeekCompleteListener(listener);
    }

    /**
     * Builds a new player and attaches the view's own listeners: VideoSizeListener on prepare, and
     * PlayerInfoListener for rendering start and pending seeks.
     */
    public final void initPlayer() {
        mediaPlayer = new VideoPlayer2();
        mediaPlayer.player.setOption(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "mediacodec",
                0
        );
        mediaPlayer.addOnPrepareListener(new VideoSizeListener(this));
        mediaPlayer.addOnInfoListener(new PlayerInfoListener());
    }

    public void setRendererSize(@NonNull RenderSize size) {
        throw null;
    }

    public final void releasePlayer() {
        // ReleaseTask keeps this reference, so the native release still targets the old player
        // after initPlayer below has replaced mediaPlayer.
        VideoPlayer2 player = mediaPlayer;
        try {
            // the native release runs off the main thread
            ThreadPools.executor.execute(new ReleaseTask(player));
            // The state and listener updates happen right after the task is queued, not after it
            // finishes, so listeners see RELEASED while the native release may still be pending.
            player.state = PlayerState.RELEASED;
            for (RemindCheckListener listener : (ArrayList<RemindCheckListener>) player.stateListeners) {
                listener.onReleased();
            }
            // Clears the old player's handler queue as well as this view's own queue below.
            player.handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            player.notifyError(e);
        }
        handler.removeCallbacksAndMessages(null);
        // Runs even when the steps above threw, so the view always ends up holding a new player in
        // state NONE.
        initPlayer();
    }

    public final void stopPlayer() {
        // Pausing first sends onPaused, or an error, before onStopping. A pause failure is
        // reported inside pause and does not halt the stop sequence.
        mediaPlayer.pause();
        VideoPlayer2 player = mediaPlayer;
        ArrayList listeners = player.stateListeners;
        try {
            for (RemindCheckListener listener : (ArrayList<RemindCheckListener>) listeners) {
                listener.onStopping();
            }
            // If stop throws, the state stays as pause left it and onStopped is not sent; only
            // notifyError runs.
            player.player.stop();
            player.state = PlayerState.STOPPED;
            for (RemindCheckListener listener : (ArrayList<RemindCheckListener>) listeners) {
                listener.onStopped();
            }
        } catch (Exception e) {
            player.notifyError(e);
        }
    }

    /**
     * Each getter queries the native player on every call, so it always reads whichever player is
     * current, and that player changes after each release.
     */
    public long getCurrentPosition() {
        return mediaPlayer.player.getCurrentPosition();
    }

    public long getDuration() {
        return mediaPlayer.player.getDuration();
    }

    public VideoPlayer2 getMediaPlayer() {
        return mediaPlayer;
    }

    public VideoPlayer2.PlayerState getState() {
        return mediaPlayer.state;
    }

    public int getVideoHeight() {
        return mediaPlayer.player.getVideoHeight();
    }

    public int getVideoWidth() {
        return mediaPlayer.player.getVideoWidth();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
        // Stop and release leave a fresh player behind. The surface callback is then unhooked from
        // the render view, so later surface events no longer reach this view.
        stopPlayer();
        releasePlayer();
        renderView.renderCallback.listeners.remove(surfaceCallback);
        surfaceListeners.clear();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onLifecycleDestroy() {
        stopPlayer();
        releasePlayer();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onLifecyclePaused() {
        // Recorded before pausing. A lifecycle pause from any state other than PLAYING leaves
        // wasPlaying false, so resume will not restart playback.
        wasPlaying = mediaPlayer.state == PlayerState.PLAYING;
        if (EnumSet.of(PlayerState.PLAYING, PlayerState.PAUSED, PlayerState.SEEKING,
                PlayerState.STOPPED, PlayerState.COMPLETED).contains(mediaPlayer.state)
                && mediaPlayer.state == PlayerState.PLAYING) {
            mediaPlayer.pause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onLifecycleResume() {
        // A restart needs both the flag from onLifecyclePaused and one of these states. For
        // example, a video paused by the lifecycle (PAUSED, wasPlaying true) restarts, while a
        // video the user had paused before leaving (wasPlaying false) stays paused.
        if (wasPlaying && EnumSet.of(PlayerState.PLAYING, PlayerState.PAUSED,
                PlayerState.STOPPED, PlayerState.COMPLETED).contains(mediaPlayer.state)) {
            VideoPlayer2 player = mediaPlayer;
            if (!EnumSet.of(PlayerState.PLAYING, PlayerState.PAUSED,
                    PlayerState.STOPPED, PlayerState.COMPLETED).contains(player.state)) {
                player.notifyError(new IllegalStateException("player can not resume, current state is: " + player.state.name()));
            } else {
                try {
                    // If start throws, the state is left unchanged and no onPlaying is sent.
                    player.player.start();
                } catch (Exception e) {
                    player.notifyError(e);
                    return;
                }
                player.state = PlayerState.PLAYING;
                for (RemindCheckListener listener : (ArrayList<RemindCheckListener>) player.stateListeners) {
                    listener.onPlaying();
                }
            }
        }
    }

    public void setCoverCallback(CoverCallback callback) {
    }

    /**
     * The native source is set first. The state moves to IDLE only from NONE, RESETED, RELEASED or
     * ERROR; from any other state the source is set but the state is kept. A thrown exception
     * leaves the state unchanged and goes to notifyError.
     */
    public void setDataSource(FileDescriptor fd) {
        try {
            mediaPlayer.player.setDataSource(fd);
            if (mediaPlayer.canSetDataSource()) {
                mediaPlayer.state = PlayerState.IDLE;
            }
        } catch (Exception e) {
            mediaPlayer.notifyError(e);
        }
    }

    /**
     * Follows the same state rule as the FileDescriptor overload, resolving the URI against this
     * view's context.
     */
    public void setDataSource(Uri uri) {
        VideoPlayer2 player = mediaPlayer;
        Context context = getContext();
        try {
            player.player.setDataSource(context, uri);
            if (player.canSetDataSource()) {
                player.state = PlayerState.IDLE;
            }
        } catch (Exception e) {
            player.notifyError(e);
        }
    }

    /**
     * Follows the same state rule as the other overloads.
     */
    public void setDataSource(String path) {
        try {
            mediaPlayer.player.setDataSource(path);
            if (mediaPlayer.canSetDataSource()) {
                mediaPlayer.state = PlayerState.IDLE;
            }
        } catch (Exception e) {
            mediaPlayer.notifyError(e);
        }
    }

    public void setLooping(boolean looping) {
        mediaPlayer.player.setLooping(looping);
    }

    public void setMute(boolean mute) {
        // Both channels get the same gain: mute gives 0.0, and unmute restores 1.0 rather than any
        // earlier volume.
        float volume = mute ? 0.0F : 1.0F;
        mediaPlayer.player.setVolume(volume, volume);
        for (RemindCheckListener listener : (ArrayList<RemindCheckListener>) mediaPlayer.stateListeners) {
            listener.onMuteChanged();
        }
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        mediaPlayer.player.setScreenOnWhilePlaying(screenOn);
    }

    public void setStartOnPrepared(boolean play) {
        // Stored as a player option of 1 or 0, so it applies only to the player that is current at
        // the time of the call; a release replaces that player.
        mediaPlayer.player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", play ? 1L : 0L);
    }

    public void setVideoController(BaseVideoController controller) {
        // The old controller is removed from both the state listener list and the view tree before
        // the new one is attached.
        if (this.controller != null) {
            mediaPlayer.stateListeners.remove(this.controller);
            removeView(this.controller);
        }
        this.controller = controller;
        if (controller != null) {
            // -1 is MATCH_PARENT, so the controller covers the whole view. Because it is added
            // after the render view, it is drawn on top of it.
            controller.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            addView(this.controller);
            ArrayList listeners = (controller.player = mediaPlayer).stateListeners;
            // The contains check stops a controller from being registered twice when it is set
            // again.
            if (!listeners.contains(controller)) {
                listeners.add(controller);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // The children are updated explicitly as well, so the controller and the texture view
        // carry the same visibility value as this view.
        super.setVisibility(visibility);
        if (controller != null) {
            controller.setVisibility(visibility);
        }
        renderView.getView().setVisibility(visibility);
    }


    public final class PlayerInfoListener implements IMediaPlayer.OnInfoListener {

        @Override
        public final boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            // Only the rendering-start code is reported as handled; every other code returns
            // false.
            boolean handled = false;
            // 3: video rendering started
            if (what == 3) {
                renderView.getView().setVisibility(View.VISIBLE);
                long position = seekPosition;
                // Example: with seekPosition 5000 and the player PLAYING, the state becomes
                // SEEKING, seekTo(5000) is called and listeners get onSeeking.
                if (position != 0) {
                    VideoPlayer2 videoPlayer = mediaPlayer;
                    if (EnumSet.of(PlayerState.PLAYING, PlayerState.PAUSED, PlayerState.SEEKING,
                            PlayerState.STOPPED, PlayerState.COMPLETED).contains(videoPlayer.state)) {
                        videoPlayer.state = PlayerState.SEEKING;
                        try {
                            videoPlayer.player.seekTo(position);
                            for (RemindCheckListener listener : (ArrayList<RemindCheckListener>) videoPlayer.stateListeners) {
                                listener.onSeeking();
                            }
                        } catch (Exception e) {
                            videoPlayer.notifyError(e);
                        }
                    }
                    // Reset even when the state check skipped the seek, so a stored position is
                    // tried at most once.
                    seekPosition = 0;
                }
                handled = true;
            }
            return handled;
        }

    }

    public final class SurfaceCallback implements RenderView.RenderSurfaceListener {

        @Override
        public final void onSurfaceChanged(@NonNull RenderView.RenderSurface surface, int width, int height, int format) {
            // The latest surface is cached before forwarding, so the listeners called below can
            // read it from the view.
            IjkVideoView.this.surface = surface;
            for (RenderView.RenderSurfaceListener listener : (ArrayList<RenderView.RenderSurfaceListener>) surfaceListeners) {
                listener.onSurfaceChanged(surface, width, height, format);
            }
        }

        @Override
        public final void onSurfaceCreated(@NonNull RenderView.RenderSurface surface, int width, int height) {
            IjkVideoView.this.surface = surface;
            // Later surfaces are cached and forwarded without being bound.
            if (firstSurface) {
                firstSurface = false;
                surface.bind(mediaPlayer);
            }
            for (RenderView.RenderSurfaceListener listener : (ArrayList<RenderView.RenderSurfaceListener>) surfaceListeners) {
                listener.onSurfaceCreated(surface, width, height);
            }
        }

        @Override
        public final void onSurfaceDestroyed(@NonNull RenderView.RenderSurface surface) {
            IjkVideoView.this.surface = null;
            // Losing the surface stops and releases playback, leaving a fresh unbound player,
            // before listeners are told of the destroy.
            stopPlayer();
            releasePlayer();
            for (RenderView.RenderSurfaceListener listener : (ArrayList<RenderView.RenderSurfaceListener>) surfaceListeners) {
                listener.onSurfaceDestroyed(surface);
            }
        }
    }


    /**
     * Declares no methods.
     */
    public interface CoverCallback {
    }
}

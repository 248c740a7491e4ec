package com.selrevik.video.module.video;

/** Told of each state a VideoPlayer2 moves to. */
public interface RemindCheckListener {
    void onPlaying();

    void onPaused();

    void onSeeking();

    void onStopping();

    void onStopped();

    void onReleased();

    void onMuteChanged();

    void onError();
}

package com.selrevik.video.module.video;

/** Told when a VideoPlayer2 call fails. */
public interface NavAnimations {
    void onError();
}

package com.selrevik.video.module.video;

/** Releases a player's native side, off the main thread. */
final class ReleaseTask implements Runnable {
    private final VideoPlayer2 player;

    ReleaseTask(VideoPlayer2 player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.player.release();
    }
}

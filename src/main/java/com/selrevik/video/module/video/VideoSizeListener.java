/*
 * Once the video is prepared, records its size in the IjkVideoView and sizes the render view to it
 * in pixels.
 */
package com.selrevik.video.module.video;

import android.view.View;
import android.view.ViewGroup;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** Once the player is prepared, the render view takes the video's size. */
final class VideoSizeListener implements IMediaPlayer.OnPreparedListener {
    private final IjkVideoView videoView;

    VideoSizeListener(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        videoView.videoWidth = videoView.getVideoWidth();
        videoView.videoHeight = videoView.getVideoHeight();
        View view = videoView.renderView.getView();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = videoView.videoWidth;
        params.height = videoView.videoHeight;
        // The params are set again so the view picks up the new size; changing the object alone
        // would not request a layout.
        view.setLayoutParams(params);
    }
}

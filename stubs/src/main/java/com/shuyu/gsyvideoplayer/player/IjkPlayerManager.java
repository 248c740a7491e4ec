// Stand-in for GSYVideoPlayer's (com.shuyu.gsyvideoplayer) IjkPlayerManager: the engine on an IjkMediaPlayer.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayerManager implements IPlayerManager {
    private IjkMediaPlayer mediaPlayer;

    @Override
    public void initVideoPlayer(Context context, String url, Map<String, String> headers) {
        // The context goes unused here, and no player options or surface are set, unlike the real
        // engine's setup.
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setDataSource(url, headers);
    }

    @Override
    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public void setSpeed(float speed, boolean soundTouch) {
        if (mediaPlayer != null) {
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", soundTouch ? 1 : 0);
            mediaPlayer.setSpeed(speed);
        }
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}

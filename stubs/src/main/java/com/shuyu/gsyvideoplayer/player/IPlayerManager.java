// Stand-in for GSYVideoPlayer's (com.shuyu.gsyvideoplayer) IPlayerManager: the engine behind the players.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IPlayerManager {
    void initVideoPlayer(Context context, String url, Map<String, String> headers);

    IMediaPlayer getMediaPlayer();

    void setSpeed(float speed, boolean soundTouch);

    void release();
}

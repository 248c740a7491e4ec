// Stand-in for GSYVideoPlayer's (com.shuyu.gsyvideoplayer) video.base.GSYVideoPlayer: a player view on
// the shared GSYVideoManager engine.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer {
    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the shared manager without first calling initContext with the application context,
     * which the library's player does.
     */
    @Override
    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    @Override
    protected void releaseVideos() {
        GSYVideoManager.instance().releaseAllVideos();
    }
}

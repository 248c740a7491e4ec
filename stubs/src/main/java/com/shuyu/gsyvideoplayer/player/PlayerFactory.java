// Stand-in for GSYVideoPlayer's (com.shuyu.gsyvideoplayer) PlayerFactory: a new engine for each playback;
// none other than IjkPlayerManager is chosen here.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    public static IPlayerManager getPlayManager() {
        return new IjkPlayerManager();
    }
}

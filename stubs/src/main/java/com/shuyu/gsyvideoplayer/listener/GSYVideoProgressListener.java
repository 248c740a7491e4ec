// Stand-in for GSYVideoPlayer's (com.shuyu.gsyvideoplayer) GSYVideoProgressListener: progress while playing.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(long progress, long secProgress, long currentPosition, long duration);
}

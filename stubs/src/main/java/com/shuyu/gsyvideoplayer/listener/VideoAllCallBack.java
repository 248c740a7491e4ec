// Stand-in for GSYVideoPlayer's (com.shuyu.gsyvideoplayer) VideoAllCallBack: the playback events the
// player stand-in reports (url, then title and player).
package com.shuyu.gsyvideoplayer.listener;

/**
 * The real interface declares more events, such as onClickStartError, onQuitSmallWidget and
 * onClickBlank.
 */
public interface VideoAllCallBack {
    void onStartPrepared(String url, Object... objects);

    void onPrepared(String url, Object... objects);

    void onClickStartIcon(String url, Object... objects);

    void onClickStop(String url, Object... objects);

    void onClickResume(String url, Object... objects);

    void onClickSeekbar(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onComplete(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);

    void onEnterSmallWidget(String url, Object... objects);

    void onTouchScreenSeekPosition(String url, Object... objects);

    void onPlayError(String url, Object... objects);

    void onClickStartThumb(String url, Object... objects);
}

// Stand-in for GSYVideoPlayer's (com.shuyu.gsyvideoplayer) StandardGSYVideoPlayer: inflates no layout of
// its own (subclasses give theirs), shows the plain controls per state and asks before playing off Wi-Fi.
package com.shuyu.gsyvideoplayer.video;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void startPlayLogic() {
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onClickStartThumb(mOriginUrl, mTitle, this);
        }
        prepareVideo();
        startDismissControlViewTimer();
    }

    @Override
    public void showWifiDialog() {
        // The real player starts without asking when no network is available. Here the dialog is
        // shown whenever an activity is found, and playback starts at once only when none is.
        Context context = getActivityContext();
        if (context == null) {
            startPlayLogic();
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("You are not on Wi-Fi. Play anyway?")
                .setPositiveButton("Play", (dialog, which) -> {
                    dialog.dismiss();
                    startPlayLogic();
                })
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /** Controls stay up while paused or stopped and hide after a while when playing. */
    @Override
    protected void resolveUIState(int state) {
        if (state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PREPAREING) {
            startDismissControlViewTimer();
        } else {
            cancelDismissControlViewTimer();
            showAllWidget();
        }
        setViewShowState(mStartButton, state == CURRENT_STATE_PREPAREING
                || state == CURRENT_STATE_PLAYING_BUFFERING_START ? INVISIBLE : VISIBLE);
        mStartButton.setSelected(state == CURRENT_STATE_PLAYING);
        setViewShowState(mThumbImageViewLayout, state == CURRENT_STATE_NORMAL
                || state == CURRENT_STATE_AUTO_COMPLETE ? VISIBLE : INVISIBLE);
    }

    /** Hides every control and the thumb while preparing. */
    public void changeUiToPrepareingClear() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
    }
}

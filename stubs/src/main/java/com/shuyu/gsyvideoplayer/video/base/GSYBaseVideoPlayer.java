// Stand-in for GSYVideoPlayer's (com.shuyu.gsyvideoplayer) GSYBaseVideoPlayer, together with the layers
// the real one builds on (GSYTextureRenderView, GSYVideoView, GSYVideoControlView). A FrameLayout with
// plain controls made in code (top bar: back, title; bottom bar: start, time, seek bar, total,
// full screen; a thumb layer, a bottom progress bar and a full-screen lock), then the subclass's layout
// on top. Playback state is kept here (state, url, speed, seek-on-start, position); the engine is
// GSYVideoManager's. The state goes normal -> preparing -> playing <-> paused -> auto-complete (or
// error), with the callbacks, the progress timer and the control-hiding timer of the real player.
// Full screen and the small window are copies of the same class added to the activity's content.
// Nothing is rendered.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public abstract class GSYBaseVideoPlayer extends FrameLayout
        implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    public static final int CHANGE_DELAY_TIME = 2000;

    protected int mCurrentState = -1;
    protected long mSeekOnStart = -1;
    protected long mCurrentPosition;
    protected long mSaveChangeViewTIme;
    protected float mSpeed = 1;
    protected boolean mSoundTouch;
    protected boolean mCache;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mLooping;
    protected boolean mHadPlay;
    protected boolean mHadPrepared;
    protected boolean mPauseBeforePrepared;
    protected boolean mStartAfterPrepared = true;
    protected boolean mNeedShowWifiTip = true;
    protected boolean mNeedLockFull;
    protected boolean mLockCurScreen;
    protected boolean mRotateWithSystem = true;
    protected boolean mIsTouchWiget = true;
    protected boolean mThumbPlay;
    protected float mSeekRatio = 1;
    protected int mDismissControlTime = 2500;
    protected String mOriginUrl;
    protected String mUrl;
    protected String mTitle;
    protected File mCachePath;
    protected Map<String, String> mMapHeadData = new HashMap<>();
    protected VideoAllCallBack mVideoAllCallBack;
    protected LockClickListener mLockClickListener;
    protected GSYVideoProgressListener mGSYVideoProgressListener;
    protected GSYStateUiListener mGsyStateUiListener;

    // touch seeking on the surface
    protected boolean mChangePosition;
    protected boolean mTouchingProgressBar;
    protected int mThreshold = 80;
    protected int mSeekEndOffset;
    protected float mDownX;
    protected float mDownY;
    protected long mDownPosition;
    protected long mSeekTimePosition;

    protected ViewGroup mTextureViewContainer;
    protected RelativeLayout mThumbImageViewLayout;
    protected View mThumbImageView;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ImageView mBackButton;
    protected ImageView mStartButton;
    protected ImageView mFullscreenButton;
    protected ImageView mLockScreen;
    protected TextView mTitleTextView;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected SeekBar mProgressBar;
    protected ProgressBar mBottomProgressBar;
    private GestureDetector mGestureDetector;
    private GSYVideoPlayer mFullWindowPlayer;
    private GSYVideoPlayer mSmallWindowPlayer;
    private boolean mStatusBarHidden;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                long position = getCurrentPositionWhenPlaying();
                long duration = getDuration();
                // The buffered (secondary) progress is always 0 here; the real player fills it
                // from the engine's buffering updates.
                setProgressAndTime(position * 100 / (duration == 0 ? 1 : duration), 0, position, duration, false);
                postDelayed(this, 1000);
            }
        }
    };

    private final Runnable mDismissControlTask = () -> {
        if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE) {
            hideAllWidget();
        }
    };

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mTextureViewContainer = new FrameLayout(context);
        mTextureViewContainer.setOnTouchListener(this);
        addView(mTextureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mThumbImageViewLayout = new RelativeLayout(context);
        mThumbImageViewLayout.setOnClickListener(v -> {
            if (mThumbPlay && !TextUtils.isEmpty(mUrl) && mCurrentState == CURRENT_STATE_NORMAL) {
                if (isShowNetConfirm()) {
                    showWifiDialog();
                } else {
                    startPlayLogic();
                }
            }
        });
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mTitleTextView = new TextView(context);
        top.addView(mBackButton);
        top.addView(mTitleTextView);
        mTopContainer = top;
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        mStartButton = new ImageView(context);
        mStartButton.setOnClickListener(v -> clickStartIcon());
        mCurrentTimeTextView = new TextView(context);
        mProgressBar = new SeekBar(context);
        mProgressBar.setOnSeekBarChangeListener(this);
        mProgressBar.setOnTouchListener(this);
        mTotalTimeTextView = new TextView(context);
        mFullscreenButton = new ImageView(context);
        bottom.addView(mStartButton);
        bottom.addView(mCurrentTimeTextView);
        bottom.addView(mProgressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bottom.addView(mTotalTimeTextView);
        bottom.addView(mFullscreenButton);
        mBottomContainer = bottom;
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mBottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mBottomProgressBar.setVisibility(INVISIBLE);
        addView(mBottomProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mLockScreen = new ImageView(context);
        mLockScreen.setVisibility(GONE);
        mLockScreen.setOnClickListener(v -> lockTouchLogic());
        addView(mLockScreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp(e);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (!mChangePosition) {
                    onClickUiToggle();
                }
                return true;
            }
        });
        mSeekEndOffset = (int) (50 * context.getResources().getDisplayMetrics().density + 0.5f);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            View.inflate(context, layoutId, this);
        }
    }

    /************************* what the subclasses give *************************/

    public abstract int getLayoutId();

    public abstract GSYVideoManager getGSYVideoManager();

    public abstract void startPlayLogic();

    public abstract void showWifiDialog();

    protected abstract void resolveUIState(int state);

    protected abstract void releaseVideos();

    /************************* playback *************************/

    protected boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title, boolean changeState) {
        // mCache and mCachePath are only stored: prepareVideo hands neither to the engine, so
        // nothing is cached while playing, unlike the real player.
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mOriginUrl = url;
        if (isCurrentMediaListener() && (System.currentTimeMillis() - mSaveChangeViewTIme) < CHANGE_DELAY_TIME) {
            return false;
        }
        mCurrentState = CURRENT_STATE_NORMAL;
        mUrl = url;
        mTitle = title;
        mTitleTextView.setText(title);
        if (changeState) {
            setStateAndUi(CURRENT_STATE_NORMAL);
        }
        return true;
    }

    protected boolean isCurrentMediaListener() {
        return getGSYVideoManager().listener() == this;
    }

    /** Stops whatever played before, makes this the listener and prepares its url. */
    protected void prepareVideo() {
        // Unlike the real player, this asks for no audio focus and does not keep the screen on
        // while playing.
        GSYVideoManager manager = getGSYVideoManager();
        if (manager.listener() != null) {
            manager.listener().onCompletion();
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
        }
        manager.setListener(this);
        manager.prepare(getContext(), mUrl, mMapHeadData == null ? new HashMap<>() : mMapHeadData, mLooping, mSpeed);
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }

    protected void startButtonLogic() {
        if (mVideoAllCallBack != null && (mCurrentState == CURRENT_STATE_NORMAL
                || mCurrentState == CURRENT_STATE_AUTO_COMPLETE)) {
            mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
        }
        prepareVideo();
    }

    protected boolean isShowNetConfirm() {
        return mNeedShowWifiTip && mOriginUrl != null && !mOriginUrl.startsWith("file")
                && !mOriginUrl.startsWith("android.resource") && !NetworkUtils.isWifiConnected(getContext());
    }

    protected void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            if (isShowNetConfirm()) {
                showWifiDialog();
                return;
            }
            startButtonLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            setStateAndUi(CURRENT_STATE_PAUSE);
            // In full screen the real player reports onClickStopFullscreen and
            // onClickResumeFullscreen; here onClickStop and onClickResume are reported from every
            // window.
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
            }
            if (!mHadPlay && !mStartAfterPrepared) {
                startAfterPrepared();
            }
            getGSYVideoManager().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButtonLogic();
        }
    }

    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        mHadPrepared = true;
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
        if (!mStartAfterPrepared) {
            setStateAndUi(CURRENT_STATE_PAUSE);
            onVideoPause();
            return;
        }
        startAfterPrepared();
    }

    public void startAfterPrepared() {
        if (!mHadPrepared) {
            prepareVideo();
        }
        getGSYVideoManager().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mSeekOnStart > 0) {
            getGSYVideoManager().seekTo(mSeekOnStart);
            mSeekOnStart = 0;
        }
        mHadPlay = true;
        if (mPauseBeforePrepared) {
            onVideoPause();
            mPauseBeforePrepared = false;
        }
    }

    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        mSaveChangeViewTIme = 0;
        mCurrentPosition = 0;
        if (!mIfCurrentIsFullscreen) {
            getGSYVideoManager().setLastListener(null);
        }
        releaseNetWorkState();
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
        mHadPlay = false;
    }

    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
        mSaveChangeViewTIme = 0;
        mCurrentPosition = 0;
        if (!mIfCurrentIsFullscreen) {
            getGSYVideoManager().setListener(null);
            getGSYVideoManager().setLastListener(null);
        }
        releaseNetWorkState();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onComplete(mOriginUrl, mTitle, this);
        }
        mHadPlay = false;
    }

    public void onSeekComplete() {
    }

    /** Errors 38 and -38 (a call in the wrong state) are ignored, as by the real player. */
    public void onError(int what, int extra) {
        if (what != 38 && what != -38) {
            setStateAndUi(CURRENT_STATE_ERROR);
            mUrl = mOriginUrl;
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this, what, extra);
            }
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
        }
        GSYVideoManager manager = getGSYVideoManager();
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START
                || manager.isPlaying()) {
            setStateAndUi(CURRENT_STATE_PAUSE);
            mCurrentPosition = manager.getCurrentPosition();
            manager.pause();
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    public void onVideoResume(boolean seek) {
        mPauseBeforePrepared = false;
        if (mCurrentState == CURRENT_STATE_PAUSE && mCurrentPosition >= 0) {
            if (seek) {
                getGSYVideoManager().seekTo(mCurrentPosition);
            }
            getGSYVideoManager().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
            mCurrentPosition = 0;
        }
    }

    /** The stand-in keeps no network listener, so there is nothing to let go. */
    protected void releaseNetWorkState() {
    }

    public void release() {
        mSaveChangeViewTIme = 0;
        if (isCurrentMediaListener()) {
            releaseVideos();
        }
    }

    public void seekTo(long position) {
        if (position >= 0) {
            getGSYVideoManager().seekTo(position);
        }
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        boolean current = isCurrentMediaListener();
        if ((state == CURRENT_STATE_NORMAL && current) || state == CURRENT_STATE_AUTO_COMPLETE
                || state == CURRENT_STATE_ERROR) {
            mHadPrepared = false;
        }
        switch (state) {
            case CURRENT_STATE_NORMAL:
                if (current) {
                    cancelProgressTimer();
                    getGSYVideoManager().releaseMediaPlayer();
                    mSaveChangeViewTIme = 0;
                }
                break;
            case CURRENT_STATE_PREPAREING:
                setProgressAndTime(0, 0, 0, 0, true);
                mCurrentTimeTextView.setText(CommonUtil.stringForTime(0));
                break;
            case CURRENT_STATE_PLAYING:
                if (current) {
                    startProgressTimer();
                }
                break;
            case CURRENT_STATE_PAUSE:
                startProgressTimer();
                break;
            case CURRENT_STATE_ERROR:
                if (current) {
                    getGSYVideoManager().releaseMediaPlayer();
                }
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                cancelProgressTimer();
                mProgressBar.setProgress(100);
                mCurrentTimeTextView.setText(mTotalTimeTextView.getText());
                mBottomProgressBar.setProgress(100);
                break;
            default:
                break;
        }
        resolveUIState(state);
        if (mGsyStateUiListener != null) {
            mGsyStateUiListener.onStateChanged(state);
        }
    }

    public long getCurrentPositionWhenPlaying() {
        long position = 0;
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            position = getGSYVideoManager().getCurrentPosition();
        }
        if (position == 0 && mCurrentPosition > 0) {
            return mCurrentPosition;
        }
        return position;
    }

    public long getDuration() {
        return getGSYVideoManager().getDuration();
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isInPlayingState() {
        return mCurrentState >= 0 && mCurrentState != CURRENT_STATE_NORMAL
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE && mCurrentState != CURRENT_STATE_ERROR;
    }

    public long getSeekOnStart() {
        return mSeekOnStart;
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeed(float speed, boolean soundTouch) {
        mSpeed = speed;
        mSoundTouch = soundTouch;
        getGSYVideoManager().setSpeed(speed, soundTouch);
    }

    public void setSpeedPlaying(float speed, boolean soundTouch) {
        setSpeed(speed, soundTouch);
    }

    public void setStartAfterPrepared(boolean startAfterPrepared) {
        mStartAfterPrepared = startAfterPrepared;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    protected Context getActivityContext() {
        return CommonUtil.getActivityContext(getContext());
    }

    /************************* options *************************/

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public boolean isRotateWithSystem() {
        return mRotateWithSystem;
    }

    public void setRotateWithSystem(boolean rotateWithSystem) {
        mRotateWithSystem = rotateWithSystem;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setSeekRatio(float seekRatio) {
        mSeekRatio = seekRatio;
    }

    public void setThumbPlay(boolean thumbPlay) {
        mThumbPlay = thumbPlay;
    }

    public void setThumbImageView(View view) {
        mThumbImageView = view;
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    public GSYStateUiListener getGSYStateUiListener() {
        return mGsyStateUiListener;
    }

    public void setGSYStateUiListener(GSYStateUiListener listener) {
        mGsyStateUiListener = listener;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /** Nothing renders, so the surface only lays out again for the global show type. */
    public void changeTextureViewShowType() {
        mTextureViewContainer.requestLayout();
    }

    /************************* controls *************************/

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    protected void hideAllWidget() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomProgressBar, VISIBLE);
        setViewShowState(mLockScreen, mLockCurScreen ? VISIBLE : GONE);
    }

    protected void showAllWidget() {
        if (mLockCurScreen && mIfCurrentIsFullscreen) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
    }

    protected void onClickUiToggle() {
        if (mBottomContainer.getVisibility() == VISIBLE) {
            hideAllWidget();
        } else {
            showAllWidget();
            startDismissControlViewTimer();
        }
    }

    protected void lockTouchLogic() {
        mLockCurScreen = !mLockCurScreen;
        mLockScreen.setSelected(mLockCurScreen);
        if (mLockCurScreen) {
            hideAllWidget();
            setViewShowState(mBottomProgressBar, INVISIBLE);
        } else {
            showAllWidget();
        }
        if (mLockClickListener != null) {
            mLockClickListener.onClick(mLockScreen, mLockCurScreen);
        }
    }

    protected void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        postDelayed(mDismissControlTask, mDismissControlTime);
    }

    public void cancelDismissControlViewTimer() {
        removeCallbacks(mDismissControlTask);
    }

    protected void startProgressTimer() {
        cancelProgressTimer();
        post(mProgressTask);
    }

    protected void cancelProgressTimer() {
        removeCallbacks(mProgressTask);
    }

    protected void setProgressAndTime(long progress, long secProgress, long currentTime, long totalTime,
                                      boolean forceChange) {
        if (mGSYVideoProgressListener != null && mCurrentState == CURRENT_STATE_PLAYING) {
            mGSYVideoProgressListener.onProgress(progress, secProgress, currentTime, totalTime);
        }
        if (!mTouchingProgressBar && (progress != 0 || forceChange)) {
            mProgressBar.setProgress((int) progress);
            mBottomProgressBar.setProgress((int) progress);
        }
        mProgressBar.setSecondaryProgress((int) secProgress);
        mTotalTimeTextView.setText(CommonUtil.stringForTime(totalTime));
        if (currentTime > 0) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(currentTime));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(progress * getDuration() / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onClickSeekbar(mOriginUrl, mTitle, this);
        }
        if (mHadPlay && isInPlayingState()) {
            getGSYVideoManager().seekTo(seekBar.getProgress() * getDuration() / 100);
        }
        mTouchingProgressBar = false;
    }

    /************************* touch on the surface *************************/

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == mProgressBar) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                cancelDismissControlViewTimer();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                startDismissControlViewTimer();
            }
            return false;
        }
        if (!(mIfCurrentIsFullscreen && mLockCurScreen)) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = x;
                    mDownY = y;
                    mChangePosition = false;
                    mTouchingProgressBar = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = x - mDownX;
                    float deltaY = y - mDownY;
                    if ((mIfCurrentIsFullscreen || mIsTouchWiget) && !mChangePosition) {
                        touchSurfaceMoveFullLogic(Math.abs(deltaX), Math.abs(deltaY));
                    }
                    touchSurfaceMove(deltaX, deltaY, y);
                    break;
                case MotionEvent.ACTION_UP:
                    touchSurfaceUp();
                    break;
                default:
                    break;
            }
        }
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    /** A sideways drag away from the screen's right edge starts a seek. */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // Only sideways seeking is handled here. Vertical drags, which the real player uses for
        // volume and brightness, do nothing.
        if (absDeltaX > mThreshold || absDeltaY > mThreshold) {
            cancelProgressTimer();
            if (absDeltaX >= mThreshold
                    && Math.abs(CommonUtil.getScreenWidth(getContext()) - mDownX) > mSeekEndOffset) {
                mChangePosition = true;
                mDownPosition = getCurrentPositionWhenPlaying();
            }
        }
    }

    /** While seeking, a drag across the whole width moves the duration divided by the seek ratio. */
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        if (mChangePosition) {
            long total = getDuration();
            int width = getWidth() > 0 ? getWidth() : CommonUtil.getScreenWidth(getContext());
            mSeekTimePosition = (long) (mDownPosition + (deltaX * total / width) / mSeekRatio);
            mSeekTimePosition = Math.max(0, Math.min(mSeekTimePosition, total));
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(mSeekTimePosition));
        }
    }

    protected void touchSurfaceUp() {
        mTouchingProgressBar = false;
        if (mChangePosition && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE)) {
            getGSYVideoManager().seekTo(mSeekTimePosition);
            long duration = getDuration();
            int progress = (int) (mSeekTimePosition * 100 / (duration == 0 ? 1 : duration));
            mProgressBar.setProgress(progress);
            mBottomProgressBar.setProgress(progress);
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                mVideoAllCallBack.onTouchScreenSeekPosition(mOriginUrl, mTitle, this);
            }
        }
        startProgressTimer();
    }

    /** A double tap plays or pauses once something has played. */
    protected void touchDoubleUp(MotionEvent e) {
        if (mHadPlay) {
            clickStartIcon();
        }
    }

    /************************* full screen and small window *************************/

    public GSYVideoPlayer getFullWindowPlayer() {
        return mFullWindowPlayer;
    }

    public GSYVideoPlayer getCurrentPlayer() {
        if (mFullWindowPlayer != null) {
            return mFullWindowPlayer;
        }
        return mSmallWindowPlayer != null ? mSmallWindowPlayer : (GSYVideoPlayer) this;
    }

    private GSYVideoPlayer newPlayer(Context context, boolean fullFlag) {
        try {
            for (Constructor<?> c : getClass().getConstructors()) {
                Class<?>[] p = c.getParameterTypes();
                if (fullFlag && p.length == 2 && p[0] == Context.class && (p[1] == boolean.class || p[1] == Boolean.class)) {
                    return (GSYVideoPlayer) c.newInstance(context, true);
                }
                if (!fullFlag && p.length == 1 && p[0] == Context.class) {
                    return (GSYVideoPlayer) c.newInstance(context);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    /** The copy takes over playback: it becomes the engine's listener, this the last one. */
    private void handOver(GSYBaseVideoPlayer to) {
        GSYVideoManager manager = getGSYVideoManager();
        if (manager.listener() == this) {
            manager.setListener(to);
        }
        manager.setLastListener(this);
        cancelProgressTimer();
        cancelDismissControlViewTimer();
        mSaveChangeViewTIme = System.currentTimeMillis();
        to.setStateAndUi(to.mCurrentState);
    }

    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mHadPlay = from.mHadPlay;
        to.mHadPrepared = from.mHadPrepared;
        to.mStartAfterPrepared = from.mStartAfterPrepared;
        to.mPauseBeforePrepared = from.mPauseBeforePrepared;
        to.mNeedShowWifiTip = from.mNeedShowWifiTip;
        to.mNeedLockFull = from.mNeedLockFull;
        to.mRotateWithSystem = from.mRotateWithSystem;
        to.mIsTouchWiget = from.mIsTouchWiget;
        to.mSeekRatio = from.mSeekRatio;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mLockClickListener = from.mLockClickListener;
        to.mGSYVideoProgressListener = from.mGSYVideoProgressListener;
        to.setUp(from.mOriginUrl, from.mCache, from.mCachePath, from.mTitle, true);
        to.mMapHeadData = from.mMapHeadData == null ? null : new HashMap<>(from.mMapHeadData);
        to.mLooping = from.mLooping;
        to.mSpeed = from.mSpeed;
        to.mSoundTouch = from.mSoundTouch;
        to.setStateAndUi(from.mCurrentState);
    }

    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null || mFullWindowPlayer != null) {
            return mFullWindowPlayer;
        }
        GSYVideoPlayer full = newPlayer(context, true);
        if (full == null) {
            return null;
        }
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(Color.BLACK);
        frame.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        content.addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // actionBar is ignored here; the real player also hides the support action bar when it is
        // true.
        mStatusBarHidden = statusBar;
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        cloneParams(this, full);
        mFullWindowPlayer = full;
        View.OnClickListener back = v -> clearFullscreenLayout();
        full.mBackButton.setOnClickListener(back);
        full.mFullscreenButton.setOnClickListener(back);
        handOver(full);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
        }
        return full;
    }

    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        Activity activity = CommonUtil.scanForActivity(getContext());
        GSYVideoPlayer small = activity == null ? null : newPlayer(getContext(), false);
        if (small == null) {
            return null;
        }
        // The small window sits fixed at the bottom end of the content, whereas the real one can
        // be dragged.
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        content.addView(small, new LayoutParams(size.x, size.y, Gravity.BOTTOM | Gravity.END));
        cloneParams(this, small);
        mSmallWindowPlayer = small;
        handOver(small);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterSmallWidget(mOriginUrl, mTitle, small);
        }
        return small;
    }

    /** Follows a rotation of the screen: landscape opens the full-screen player, portrait closes it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        // orientationUtils goes unused here, whereas the real player enables it again on the
        // return to portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mFullWindowPlayer == null) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else if (mFullWindowPlayer != null) {
            clearFullscreenLayout();
        }
    }

    /** Back from full screen (the back key or the full-screen copy's back and full-screen buttons). */
    public void onBackFullscreen() {
        clearFullscreenLayout();
    }

    protected void clearFullscreenLayout() {
        // The real player first turns the screen back to portrait through its OrientationUtils and
        // swaps the views after that turn's delay. Here nothing turns, and the swap happens at
        // once.
        GSYVideoPlayer full = mFullWindowPlayer;
        View frame = full == null ? null : (View) full.getParent();
        if (frame != null && frame.getParent() != null) {
            resolveNormalVideoShow(full, (ViewGroup) frame.getParent(), full);
        }
    }

    /** The inline player takes playback back from the full-screen copy, which is removed. */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && oldF.getParent() != null) {
            vp.removeView((View) oldF.getParent());
        }
        mFullWindowPlayer = null;
        Activity activity = CommonUtil.scanForActivity(getContext());
        if (mStatusBarHidden && activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        GSYVideoManager manager = getGSYVideoManager();
        if (gsyVideoPlayer != null) {
            gsyVideoPlayer.cancelProgressTimer();
            gsyVideoPlayer.cancelDismissControlViewTimer();
            cloneParams(gsyVideoPlayer, this);
            if (manager.listener() == gsyVideoPlayer) {
                manager.setListener(this);
            }
        }
        manager.setLastListener(null);
        mSaveChangeViewTIme = System.currentTimeMillis();
        setStateAndUi(mCurrentState);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
        }
        mIfCurrentIsFullscreen = false;
    }
}

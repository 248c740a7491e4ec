/*
 * Shows one episode's download status as either a static icon or a Lottie animation. Every
 * constructor inflates the same layout into this view and resets it. After that, bindEpisode asks
 * the SeriesDownloader singleton for the episode's current state, and setState switches which
 * child is visible. The state field remembers the last state applied, so binding the same state
 * again does no work.
 */
package com.selrevik.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.selrevik.video.bean.parcel.Episode;
import com.selrevik.video.module.video.cache.DownloadState;
import com.selrevik.video.module.video.cache.SeriesDownloader;
import com.selrevik.video.olcs.R;

public class DownloadItemView extends RelativeLayout {

    public ImageView statusImage;
    public LottieAnimationView downloadingAnimation;
    public DownloadState state;

    public DownloadItemView(Context context) {
        super(context);
        initView(context);
    }

    public DownloadItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DownloadItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from each constructor. The layout is attached to this view, so both child lookups
     * must run after inflation or they return null.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_download_state, this, true);
        statusImage = findViewById(R.id.iv_status);
        downloadingAnimation = findViewById(R.id.downloading);
        reset();
    }

    public final void bindEpisode(Episode episode) {
        setState(SeriesDownloader.Companion.getInstance().getDownloadState(episode));
    }

    /**
     * Compares by reference, so binding the same state again leaves a running animation alone
     * instead of restarting it.
     */
    private void setState(DownloadState mState) {
        if (mState == state) {
            return;
        }
        state = mState;
        if (state.isDownloading()) {
            statusImage.setVisibility(GONE);
            downloadingAnimation.setVisibility(VISIBLE);
            downloadingAnimation.playAnimation();
        } else if (state.isCompleted()) {
            statusImage.setImageResource(R.drawable.ic_download_complete);
            statusImage.setVisibility(VISIBLE);
            downloadingAnimation.setVisibility(GONE);
            downloadingAnimation.cancelAnimation();
        } else if (state.isPaused() || state.isFailed()) {
            statusImage.setImageResource(R.drawable.ic_download_resume);
            statusImage.setVisibility(VISIBLE);
            downloadingAnimation.setVisibility(GONE);
            downloadingAnimation.cancelAnimation();
        } else {
            reset();
        }
    }

    /**
     * Also run by initView, which is why state starts as STATE_NOT_ADD. It leaves the image view
     * visible with no drawable and stops the animation.
     */
    public final void reset() {
        state = DownloadState.STATE_NOT_ADD;
        statusImage.setImageDrawable(null);
        statusImage.setVisibility(VISIBLE);
        downloadingAnimation.setVisibility(GONE);
        downloadingAnimation.cancelAnimation();
    }
}

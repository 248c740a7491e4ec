/*
 * Binds the main screen: a bottom navigation bar and a pager, a motion layout of the app's own
 * type, a video player and a cast-control view, and a small bar with series and episode names, a
 * progress bar and control icons. Every view is passed once through the constructor and stays
 * fixed. The class declares no bound variables and no bind or inflate helper, so callers get it
 * from the data-binding machinery and only read its fields.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selrevik.video.activity.detail.UpnpControlLayout;
import com.selrevik.video.view.ExcludeTouchRegionMotionLayout;
import com.selrevik.video.wigets.gsyvideo.VideoPlayer;

public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final BottomNavigationView bottomNav;
    @NonNull
    public final TextView episodeName;
    @NonNull
    public final ImageView ivCastDevice;
    @NonNull
    public final ImageView ivCloseVideo;
    @NonNull
    public final ImageView ivControlVideo;
    /**
     * Declared as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View keyboardMask;
    @NonNull
    public final ViewPager2 mainPager;
    @NonNull
    public final ProgressBar miniProgressbar;
    /**
     * Typed as the app's own MotionLayout subclass, so its extra methods can be called on this
     * field without a cast.
     */
    @NonNull
    public final ExcludeTouchRegionMotionLayout motionLayout;
    @NonNull
    public final ImageView scanButton;

    @NonNull
    public final TextView seriesName;
    @NonNull
    public final ConstraintLayout topImageContainer;
    /**
     * Declared as a View, not a TextView, so no text can be set on it through this field.
     */
    @NonNull
    public final View tvDot;
    /**
     * The app's own cast-control layout type, reached directly without a cast.
     */
    @NonNull
    public final UpnpControlLayout upnpVideoView;
    /**
     * The app's own player class, so callers reach its methods through this field without casting.
     */
    @NonNull
    public final VideoPlayer videoView;

    public ActivityMainBinding(Object _bindingComponent, View _root, BottomNavigationView bottomNav, TextView episodeName, ImageView ivCastDevice, ImageView ivCloseVideo, ImageView ivControlVideo, View keyboardMask, ViewPager2 mainPager, ProgressBar miniProgressbar, ExcludeTouchRegionMotionLayout motionLayout, ImageView scanButton, TextView seriesName, ConstraintLayout topImageContainer, View tvDot, UpnpControlLayout upnpVideoView, VideoPlayer videoView) {
        // 0 tracked local fields: nothing in this layout is observed by the binding.
        super(_bindingComponent, _root, 0);
        this.bottomNav = bottomNav;
        this.episodeName = episodeName;
        this.ivCastDevice = ivCastDevice;
        this.ivCloseVideo = ivCloseVideo;
        this.ivControlVideo = ivControlVideo;
        this.keyboardMask = keyboardMask;
        this.mainPager = mainPager;
        this.miniProgressbar = miniProgressbar;
        this.motionLayout = motionLayout;
        this.scanButton = scanButton;
        this.seriesName = seriesName;
        this.topImageContainer = topImageContainer;
        this.tvDot = tvDot;
        this.upnpVideoView = upnpVideoView;
        this.videoView = videoView;
    }
}

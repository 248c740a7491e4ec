/*
 * Gives typed access to thirteen views: two FrescoViews, two AppCompatImageViews, a
 * MedalListLayout, an ExpandableTextView, a ConstraintLayout and six TextViews. It also keeps a
 * bindable User in mUser, which the abstract setUser sets and getUser reads back. The views are
 * final and assigned once in the constructor. The superclass is given zero observable local
 * fields.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.bean.parcel.User;
import com.selrevik.video.ui.FrescoView;
import com.selrevik.video.view.ExpandableTextView;
import com.selrevik.video.view.MedalListLayout;

public abstract class ItemCommentStoryBinding extends ViewDataBinding {
    @NonNull
    public final ExpandableTextView expandTextView;
    @NonNull
    public final AppCompatImageView ivComment;
    @NonNull
    public final TextView ivCommentCount;
    @NonNull
    public final FrescoView ivIcon;
    @NonNull
    public final AppCompatImageView ivLike;
    @NonNull
    public final FrescoView ivVideoCover;
    @NonNull
    public final MedalListLayout layoutMedalList;
    @NonNull
    public final TextView tvNick;
    @NonNull
    public final ConstraintLayout showContainer;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView tvLikeCount;
    @NonNull
    public final TextView tvVideoDesc;
    @NonNull
    public final TextView tvVideoTitle;
    /**
     * Public and null until set; getUser returns it as is, so callers must handle null before any
     * user has been set.
     */
    @Bindable
    public User mUser;

    /**
     * Views arrive in field order. Six of them share the TextView type and two share FrescoView,
     * so a misordered call still compiles but fills the wrong fields.
     */
    public ItemCommentStoryBinding(Object _bindingComponent, View _root, ExpandableTextView expandTextView, AppCompatImageView ivComment, TextView ivCommentCount, FrescoView ivIcon, AppCompatImageView ivLike, FrescoView ivVideoCover, MedalListLayout layoutMedalList, TextView tvNick, ConstraintLayout showContainer, TextView time, TextView tvLikeCount, TextView tvVideoDesc, TextView tvVideoTitle) {
        super(_bindingComponent, _root, 0);
        this.expandTextView = expandTextView;
        this.ivComment = ivComment;
        this.ivCommentCount = ivCommentCount;
        this.ivIcon = ivIcon;
        this.ivLike = ivLike;
        this.ivVideoCover = ivVideoCover;
        this.layoutMedalList = layoutMedalList;
        this.tvNick = tvNick;
        this.showContainer = showContainer;
        this.time = time;
        this.tvLikeCount = tvLikeCount;
        this.tvVideoDesc = tvVideoDesc;
        this.tvVideoTitle = tvVideoTitle;
    }

    /**
     * Abstract, so the subclass decides how the user reaches the views; null is accepted.
     */
    public abstract void setUser(@Nullable User user);

    public User getUser() {
        return mUser;
    }
}

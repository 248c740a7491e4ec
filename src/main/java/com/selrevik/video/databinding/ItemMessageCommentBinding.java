/*
 * Gives typed access to eleven views: one FrescoView, two AppCompatImageViews, five TextViews, an
 * EmojiTextView, a MedalListLayout and an ExpandableTextView. An EpComment is kept in the bindable
 * field comment, set through the abstract setComment and read by getComment. Unlike
 * ItemEpisodeCommentBinding, it has a single EmojiTextView, subComment1, and a single FrescoView.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.bean.parcel.EpComment;
import com.selrevik.video.ui.FrescoView;
import com.selrevik.video.view.ExpandableTextView;
import com.selrevik.video.view.MedalListLayout;
import com.vanniktech.emoji.EmojiTextView;

public abstract class ItemMessageCommentBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvSonCount;
    @NonNull
    public final AppCompatImageView dots;
    @NonNull
    public final ExpandableTextView expandTextView;
    @NonNull
    public final FrescoView ivIcon;
    @NonNull
    public final MedalListLayout layoutMedalList;
    @NonNull
    public final AppCompatImageView ivLike;
    @NonNull
    public final TextView tvLikeCount;
    @NonNull
    public final TextView nick;
    @NonNull
    public final TextView reply;
    @NonNull
    public final EmojiTextView subComment1;
    @NonNull
    public final TextView time;
    /**
     * Public and null until set; getComment returns it unchanged.
     */
    @Bindable
    public EpComment comment;

    /**
     * Five TextView arguments share one type, so their order must match the fields or text lands
     * in the wrong view without a compile error.
     */
    public ItemMessageCommentBinding(Object _bindingComponent, View _root, TextView tvSonCount, AppCompatImageView dots, ExpandableTextView expandTextView, FrescoView ivIcon, MedalListLayout layoutMedalList, AppCompatImageView ivLike, TextView tvLikeCount, TextView nick, TextView reply, EmojiTextView subComment1, TextView time) {
        super(_bindingComponent, _root, 0);
        this.tvSonCount = tvSonCount;
        this.dots = dots;
        this.expandTextView = expandTextView;
        this.ivIcon = ivIcon;
        this.layoutMedalList = layoutMedalList;
        this.ivLike = ivLike;
        this.tvLikeCount = tvLikeCount;
        this.nick = nick;
        this.reply = reply;
        this.subComment1 = subComment1;
        this.time = time;
    }

    /**
     * Abstract; null is allowed.
     */
    public abstract void setComment(@Nullable EpComment comment);

    public EpComment getComment() {
        return comment;
    }
}

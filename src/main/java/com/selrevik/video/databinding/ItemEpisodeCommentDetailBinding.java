/*
 * Gives typed access to twelve views: three FrescoViews, three AppCompatImageViews, four
 * TextViews, a MedalListLayout and an ExpandableTextView. It keeps an EpComment in the bindable
 * mComment, set through the abstract setComment and read by getComment. It shares the image, medal
 * and like views of ItemEpisodeCommentBinding. It has no EmojiTextView slots and none of
 * extraView, sonCountView or moreSonsView, but it adds viewDialogue.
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

public abstract class ItemEpisodeCommentDetailBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView dots;
    @NonNull
    public final ExpandableTextView expandTextView;
    @NonNull
    public final FrescoView ivIcon;
    @NonNull
    public final FrescoView ivIconCrown;
    @NonNull
    public final FrescoView ivIconWreath;
    @NonNull
    public final AppCompatImageView ivVip;
    @NonNull
    public final MedalListLayout layoutMedalList;
    @NonNull
    public final AppCompatImageView likeIcon;
    @NonNull
    public final TextView likeCountView;
    @NonNull
    public final TextView nick;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView viewDialogue;
    /**
     * Null until setComment runs; getComment hands it back unchanged.
     */
    @Bindable
    public EpComment mComment;

    /**
     * Four TextViews and three FrescoViews sit among the arguments, so their order must match the
     * fields or views land in the wrong slot without a compile error.
     */
    public ItemEpisodeCommentDetailBinding(Object _bindingComponent, View _root, AppCompatImageView dots, ExpandableTextView expandTextView, FrescoView ivIcon, FrescoView ivIconCrown, FrescoView ivIconWreath, AppCompatImageView ivVip, MedalListLayout layoutMedalList, AppCompatImageView likeIcon, TextView likeCountView, TextView nick, TextView time, TextView viewDialogue) {
        super(_bindingComponent, _root, 0);
        this.dots = dots;
        this.expandTextView = expandTextView;
        this.ivIcon = ivIcon;
        this.ivIconCrown = ivIconCrown;
        this.ivIconWreath = ivIconWreath;
        this.ivVip = ivVip;
        this.layoutMedalList = layoutMedalList;
        this.likeIcon = likeIcon;
        this.likeCountView = likeCountView;
        this.nick = nick;
        this.time = time;
        this.viewDialogue = viewDialogue;
    }

    /**
     * Abstract; null is allowed per the annotation.
     */
    public abstract void setComment(@Nullable EpComment comment);

    public EpComment getComment() {
        return mComment;
    }
}

/*
 * Gives typed access to the seventeen views of a comment cell, among them three FrescoViews, three
 * EmojiTextViews, a LinearLayoutCompat, a MedalListLayout and an ExpandableTextView. An EpComment
 * is kept in the bindable mComment, set through the abstract setComment and read back by
 * getComment. The views are final and assigned once in the constructor. Because zero observable
 * fields go to the superclass, this class registers no listeners of its own.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.bean.parcel.EpComment;
import com.selrevik.video.ui.FrescoView;
import com.selrevik.video.view.ExpandableTextView;
import com.selrevik.video.view.MedalListLayout;
import com.vanniktech.emoji.EmojiTextView;

public abstract class ItemEpisodeCommentBinding extends ViewDataBinding {
    @NonNull
    public final TextView extraView;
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
    public final TextView sonCountView;
    @NonNull
    public final TextView nick;
    /**
     * firstSonView, secondSonView and thirdSonView are three fixed slots; this class offers no
     * list, so code that fills them here works with at most three entries. moreSonsView is a
     * separate container.
     */
    @NonNull
    public final EmojiTextView firstSonView;
    @NonNull
    public final EmojiTextView secondSonView;
    @NonNull
    public final EmojiTextView thirdSonView;
    @NonNull
    public final LinearLayoutCompat moreSonsView;
    @NonNull
    public final TextView time;
    /**
     * Null until setComment runs; getComment returns whatever is stored, null included.
     */
    @Bindable
    public EpComment mComment;

    /**
     * Seventeen views arrive in declaration order. Several share the TextView, FrescoView or
     * AppCompatImageView type, so a misordered call still compiles.
     */
    public ItemEpisodeCommentBinding(Object _bindingComponent, View _root, TextView extraView, AppCompatImageView dots, ExpandableTextView expandTextView, FrescoView ivIcon, FrescoView ivIconCrown, FrescoView ivIconWreath, AppCompatImageView ivVip, MedalListLayout layoutMedalList, AppCompatImageView likeIcon, TextView likeCountView, TextView sonCountView, TextView nick, EmojiTextView firstSonView, EmojiTextView secondSonView, EmojiTextView thirdSonView, LinearLayoutCompat moreSonsView, TextView time) {
        super(_bindingComponent, _root, 0);
        this.extraView = extraView;
        this.dots = dots;
        this.expandTextView = expandTextView;
        this.ivIcon = ivIcon;
        this.ivIconCrown = ivIconCrown;
        this.ivIconWreath = ivIconWreath;
        this.ivVip = ivVip;
        this.layoutMedalList = layoutMedalList;
        this.likeIcon = likeIcon;
        this.likeCountView = likeCountView;
        this.sonCountView = sonCountView;
        this.nick = nick;
        this.firstSonView = firstSonView;
        this.secondSonView = secondSonView;
        this.thirdSonView = thirdSonView;
        this.moreSonsView = moreSonsView;
        this.time = time;
    }

    /**
     * Abstract; a null comment is accepted, as its annotation says.
     */
    public abstract void setComment(@Nullable EpComment comment);

    public EpComment getComment() {
        return mComment;
    }
}

/*
 * Holds seven views as final fields with no bindable variables: the six of
 * ItemMessageFollowBinding in the same order, plus the EmojiTextView subComment1 between nick and
 * time.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ui.FrescoView;
import com.selrevik.video.view.ExpandableTextView;
import com.selrevik.video.view.MedalListLayout;
import com.vanniktech.emoji.EmojiTextView;

public abstract class ItemMessageLikeCommentBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView dots;
    @NonNull
    public final ExpandableTextView expandTextView;
    @NonNull
    public final FrescoView ivIcon;
    @NonNull
    public final MedalListLayout layoutMedalList;
    @NonNull
    public final TextView nick;
    @NonNull
    public final EmojiTextView subComment1;
    @NonNull
    public final TextView time;

    /**
     * nick and time share the TextView type, so swapping them still compiles. subComment1 must be
     * an EmojiTextView and sits between them, so a call written for the six-view order does not
     * fit.
     */
    public ItemMessageLikeCommentBinding(Object _bindingComponent, View _root, AppCompatImageView dots, ExpandableTextView expandTextView, FrescoView ivIcon, MedalListLayout layoutMedalList, TextView nick, EmojiTextView subComment1, TextView time) {
        super(_bindingComponent, _root, 0);
        this.dots = dots;
        this.expandTextView = expandTextView;
        this.ivIcon = ivIcon;
        this.layoutMedalList = layoutMedalList;
        this.nick = nick;
        this.subComment1 = subComment1;
        this.time = time;
    }
}

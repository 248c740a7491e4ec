/*
 * Holds six views as final fields of a binding with no variables: an AppCompatImageView, an
 * ExpandableTextView, a FrescoView, a MedalListLayout and two TextViews. Text, images and medals
 * must be set on the views directly.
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

public abstract class ItemMessageFollowBinding extends ViewDataBinding {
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
    public final TextView time;

    public ItemMessageFollowBinding(Object _bindingComponent, View _root, AppCompatImageView dots, ExpandableTextView expandTextView, FrescoView ivIcon, MedalListLayout layoutMedalList, TextView nick, TextView time) {
        // Zero observable fields, so the superclass registers no listeners and no data here
        // triggers a rebind.
        super(_bindingComponent, _root, 0);
        this.dots = dots;
        this.expandTextView = expandTextView;
        this.ivIcon = ivIcon;
        this.layoutMedalList = layoutMedalList;
        this.nick = nick;
        this.time = time;
    }
}

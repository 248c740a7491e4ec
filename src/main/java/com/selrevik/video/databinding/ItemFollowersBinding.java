/*
 * Binds a User to a FrescoView, a TextView and two AppCompatTextViews. The user lives in the
 * bindable field user, which the abstract setUser sets and getUser reads.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.bean.parcel.User;
import com.selrevik.video.ui.FrescoView;

public abstract class ItemFollowersBinding extends ViewDataBinding {
    @NonNull
    public final FrescoView ivIcon;
    @NonNull
    public final TextView tvNick;
    @NonNull
    public final AppCompatTextView signature;
    @NonNull
    public final AppCompatTextView tvFollowing;
    /**
     * Public, so it can be read directly as well as through getUser; it stays null until set.
     */
    @Bindable
    public User user;

    public ItemFollowersBinding(Object _bindingComponent, View _root, FrescoView ivIcon, TextView tvNick, AppCompatTextView signature, AppCompatTextView tvFollowing) {
        super(_bindingComponent, _root, 0);
        this.ivIcon = ivIcon;
        this.tvNick = tvNick;
        this.signature = signature;
        this.tvFollowing = tvFollowing;
    }

    /**
     * Abstract; null is allowed.
     */
    public abstract void setUser(@Nullable User user);

    public User getUser() {
        return user;
    }
}

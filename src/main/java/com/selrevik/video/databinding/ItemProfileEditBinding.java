/*
 * Gives a profile edit row typed access to its root, arrow, icon, value and title views and to one
 * bindable ProfileEditItem. Callers set the item through the abstract setProfileEditItem, which a
 * concrete subclass implements, and read it back with getProfileEditItem.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.bean.parcel.ProfileEditItem;
import com.selrevik.video.ui.FrescoView;

public abstract class ItemProfileEditBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final FrescoView fvIcon;
    @NonNull
    public final AppCompatTextView tvValue;
    @NonNull
    public final TextView tvTitle;
    @Bindable
    public ProfileEditItem profileEditItem;

    /**
     * The superclass gets 0 local fields, so this binding watches no observable object.
     */
    public ItemProfileEditBinding(Object _bindingComponent, View _root, ConstraintLayout clRoot, ImageView ivArrow, FrescoView fvIcon, AppCompatTextView tvValue, TextView tvTitle) {
        super(_bindingComponent, _root, 0);
        this.clRoot = clRoot;
        this.ivArrow = ivArrow;
        this.fvIcon = fvIcon;
        this.tvValue = tvValue;
        this.tvTitle = tvTitle;
    }

    /**
     * Null is allowed here; what the views show for it is left to the implementation.
     */
    public abstract void setProfileEditItem(@Nullable ProfileEditItem profileEditItem);

    public ProfileEditItem getProfileEditItem() {
        return profileEditItem;
    }
}

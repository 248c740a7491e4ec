/*
 * Gives a profile list row typed access to its root, arrow, dot and text views. It also holds a
 * bindable ProfileItem that is read back through getProfileItem.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.bean.parcel.ProfileItem;

public abstract class ItemProfileBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final TextView tvDot;
    @NonNull
    public final TextView tvText;
    /**
     * Public and non-final, so it can be assigned directly. This class declares no setter and
     * leaves the field null until something assigns it.
     */
    @Bindable
    public ProfileItem profileItem;

    public ItemProfileBinding(Object _bindingComponent, View _root, ConstraintLayout clRoot, ImageView ivArrow, TextView tvDot, TextView tvText) {
        super(_bindingComponent, _root, 0);
        this.clRoot = clRoot;
        this.ivArrow = ivArrow;
        this.tvDot = tvDot;
        this.tvText = tvText;
    }

    public ProfileItem getProfileItem() {
        return profileItem;
    }
}

/*
 * Gives a profile grid cell typed access to its icon, dot, text and root views and to a bindable
 * ProfileItem. The item is set through the abstract setProfileItem and read with getProfileItem.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.bean.parcel.ProfileItem;

public abstract class ItemProfileGridBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvDot;
    @NonNull
    public final TextView tvText;
    @NonNull
    public final ConstraintLayout clRoot;
    @Bindable
    public ProfileItem profileItem;

    /**
     * Takes the root first and the binding component last, unlike most bindings in this package,
     * so arguments must follow this order.
     */
    public ItemProfileGridBinding(View _root, ImageView ivIcon, TextView tvDot, TextView tvText, ConstraintLayout clRoot, Object _bindingComponent) {
        // Passes 0 local fields, so no object is observed.
        super(_bindingComponent, _root, 0);
        this.ivIcon = ivIcon;
        this.tvDot = tvDot;
        this.tvText = tvText;
        this.clRoot = clRoot;
    }

    public abstract void setProfileItem(@Nullable ProfileItem profileItem);

    public ProfileItem getProfileItem() {
        return profileItem;
    }
}

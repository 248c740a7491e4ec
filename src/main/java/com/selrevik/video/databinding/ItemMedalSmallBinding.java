/*
 * Holds an ImageView, a FrescoView and an AppCompatTextView as final fields. It adds a static
 * inflate that builds the layout with no parent.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.olcs.R;
import com.selrevik.video.ui.FrescoView;

public abstract class ItemMedalSmallBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icBackground;
    @NonNull
    public final FrescoView icImage;
    @NonNull
    public final AppCompatTextView tvTitle;

    public ItemMedalSmallBinding(Object _bindingComponent, View _root, ImageView icBackground, FrescoView icImage, AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, 0);
        this.icBackground = icBackground;
        this.icImage = icImage;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ItemMedalSmallBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the view comes back detached and must be added to a
        // container by the caller. Without a parent, the inflater does not apply the root's layout
        // params, and no binding component is passed.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_medal_small, null, false, null);
    }
}

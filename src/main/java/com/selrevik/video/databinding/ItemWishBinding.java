/*
 * Gives a wish list row typed access to its root layout and two text views, content and text, with
 * no bound variables.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemWishBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatTextView tvContent;
    @NonNull
    public final TextView tvText;

    /**
     * Passes 0 local fields, so no data object is observed and the caller writes the views.
     */
    public ItemWishBinding(Object _bindingComponent, View _root, ConstraintLayout rootLayout, AppCompatTextView tvContent, TextView tvText) {
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout;
        this.tvContent = tvContent;
        this.tvText = tvText;
    }
}

/*
 * Exposes a FrescoView and three TextViews as final fields for a data binding, and adds a bindable
 * Boolean visible with an abstract setter. The superclass gets zero observable fields, so it does
 * not watch this data itself.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ui.FrescoView;

public abstract class IncludeSmallHorizontalImageBinding extends ViewDataBinding {
    @NonNull
    public final FrescoView ivCover;
    @NonNull
    public final TextView tvBottomRight;
    @NonNull
    public final TextView tvDesc1;
    @NonNull
    public final TextView tvTitle;
    /**
     * Public and with no getter in this class; it stays null until something assigns it.
     */
    @Bindable
    public Boolean visible;

    public IncludeSmallHorizontalImageBinding(Object _bindingComponent, View _root, FrescoView ivCover, TextView tvBottomRight, TextView tvDesc1, TextView tvTitle) {
        super(_bindingComponent, _root, 0);
        this.ivCover = ivCover;
        this.tvBottomRight = tvBottomRight;
        this.tvDesc1 = tvDesc1;
        this.tvTitle = tvTitle;
    }

    /**
     * Abstract, so the subclass decides how the value is stored and applied to the views; null is
     * allowed.
     */
    public abstract void setVisible(@Nullable Boolean visible);
}

/*
 * Keeps a FrescoView cover and three TextViews as public final fields of a data binding that has
 * no bindable variables and observes nothing, so any content must be put into these views
 * directly.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ui.FrescoView;

public abstract class IncludeSmallVerticalImage2Binding extends ViewDataBinding {
    @NonNull
    public final FrescoView ivCover;
    @NonNull
    public final TextView tvBottomRight;
    @NonNull
    public final TextView tvDesc1;
    @NonNull
    public final TextView tvTitle;

    public IncludeSmallVerticalImage2Binding(Object _bindingComponent, View _root, FrescoView ivCover, TextView tvBottomRight, TextView tvDesc1, TextView tvTitle) {
        // Zero tells the superclass there are no observable fields to track.
        super(_bindingComponent, _root, 0);
        this.ivCover = ivCover;
        this.tvBottomRight = tvBottomRight;
        this.tvDesc1 = tvDesc1;
        this.tvTitle = tvTitle;
    }
}

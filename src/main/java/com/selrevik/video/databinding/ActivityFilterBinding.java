/*
 * Binds the filter screen's back and search icons; bind() attaches the binding to a view inflated
 * from activity_filter.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.olcs.R;

public abstract class ActivityFilterBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivSearch;

    public ActivityFilterBinding(Object _bindingComponent, View _root, ImageView ivBack, ImageView ivSearch) {
        super(_bindingComponent, _root, 0);
        this.ivBack = ivBack;
        this.ivSearch = ivSearch;
    }

    @NonNull
    public static ActivityFilterBinding bind(@NonNull View view) {
        // The binding is looked up by the activity_filter layout id, and the cast assumes the view
        // came from that layout.
        return (ActivityFilterBinding) ViewDataBinding.bind(null, view, R.layout.activity_filter);
    }
}

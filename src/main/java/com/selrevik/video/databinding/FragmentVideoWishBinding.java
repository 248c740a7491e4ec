/*
 * Exposes the video wish layout's back button, title and submit text view as final fields, without
 * variables or observable slots, so the title text and the click handling on tvSubmit are set by
 * the code holding the binding.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.olcs.R;

public abstract class FragmentVideoWishBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final AppCompatTextView tvSubmit;
    @NonNull
    public final TextView tvTitle;

    public FragmentVideoWishBinding(Object _bindingComponent, View _root, ImageView ivBack, AppCompatTextView tvSubmit, TextView tvTitle) {
        super(_bindingComponent, _root, 0);
        this.ivBack = ivBack;
        this.tvSubmit = tvSubmit;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static FragmentVideoWishBinding bind(@NonNull View view) {
        // Passes a null binding component with the video wish layout id and casts the result.
        return (FragmentVideoWishBinding) ViewDataBinding.bind(null, view, R.layout.fragment_video_wish);
    }
}

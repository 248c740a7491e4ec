/*
 * Carries the same two views as the plain list-with-top-bar binding, a back ImageView and a title
 * TextView, but for the swipe-list layout. The two share no type below ViewDataBinding, so code
 * written against one cannot take the other unchanged.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.olcs.R;

public abstract class FragmentSwipeListWithTopbarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvTitle;

    public FragmentSwipeListWithTopbarBinding(Object _bindingComponent, View _root, ImageView ivBack, TextView tvTitle) {
        super(_bindingComponent, _root, 0);
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static FragmentSwipeListWithTopbarBinding bind(@NonNull View view) {
        return (FragmentSwipeListWithTopbarBinding) ViewDataBinding.bind(null, view, R.layout.fragment_swipe_list_with_topbar);
    }
}

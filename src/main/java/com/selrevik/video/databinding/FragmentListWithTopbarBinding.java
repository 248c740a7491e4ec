/*
 * Holds the back button and title text of the list-with-top-bar layout as final fields. It binds
 * no variables and reserves no observable slots, so the title text and click handling are set
 * directly on these views by the code holding the binding.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.olcs.R;

public abstract class FragmentListWithTopbarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvTitle;

    public FragmentListWithTopbarBinding(Object _bindingComponent, View _root, ImageView ivBack, TextView tvTitle) {
        super(_bindingComponent, _root, 0);
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static FragmentListWithTopbarBinding bind(@NonNull View view) {
        return (FragmentListWithTopbarBinding) ViewDataBinding.bind(null, view, R.layout.fragment_list_with_topbar);
    }
}

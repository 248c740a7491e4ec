/*
 * Declares a binding for the recommend list layout with no view fields and no variables, so it
 * serves only to inflate or attach that layout; bind() returns it for an existing view.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.olcs.R;

public abstract class FragmentRecommendListBinding extends ViewDataBinding {

    public FragmentRecommendListBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }

    @NonNull
    public static FragmentRecommendListBinding bind(@NonNull View view) {
        return (FragmentRecommendListBinding) ViewDataBinding.bind(null, view, R.layout.fragment_recommend_list);
    }
}

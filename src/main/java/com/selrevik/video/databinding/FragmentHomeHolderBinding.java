package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.olcs.R;

/**
 * Base of the home tab holder binding, whose layout holds the tab's navigation host.
 */
public abstract class FragmentHomeHolderBinding extends ViewDataBinding {
    public FragmentHomeHolderBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }

    @NonNull
    public static FragmentHomeHolderBinding bind(@NonNull View view) {
        return (FragmentHomeHolderBinding) ViewDataBinding.bind(null, view, R.layout.fragment_home_holder);
    }
}

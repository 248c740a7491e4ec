package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentRecommendListBinding extends ViewDataBinding {

    public FragmentRecommendListBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}

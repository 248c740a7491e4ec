package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the loading overlay binding that the feedback screen and the login sheet include.
 */
public abstract class IncludeDataLoadingBinding extends ViewDataBinding {
    public IncludeDataLoadingBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}

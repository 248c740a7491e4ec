package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the web page activity binding; the page fragment is added into its root.
 */
public abstract class ActivityWebBinding extends ViewDataBinding {
    public ActivityWebBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}

package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the profile list footer binding, a blank space under the last row.
 */
public abstract class ItemProfileFooterBinding extends ViewDataBinding {
    public ItemProfileFooterBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}

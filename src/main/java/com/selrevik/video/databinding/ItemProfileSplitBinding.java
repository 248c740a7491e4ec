package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the split row binding, a gap between groups of rows.
 */
public abstract class ItemProfileSplitBinding extends ViewDataBinding {
    public ItemProfileSplitBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}

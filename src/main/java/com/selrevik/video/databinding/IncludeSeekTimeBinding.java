/*
 * Holds one FrameLayout in a final field for a data binding that observes nothing, because the
 * constructor passes zero as the local field count.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IncludeSeekTimeBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout rootLayout;

    public IncludeSeekTimeBinding(Object _bindingComponent, View _root, FrameLayout rootLayout) {
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout;
    }
}

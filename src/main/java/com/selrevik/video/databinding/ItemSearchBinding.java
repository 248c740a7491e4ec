/*
 * Wraps the search result row around one included small vertical image binding, reached through
 * includeSmallVerticalImage2.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemSearchBinding extends ViewDataBinding {
    @NonNull
    public final IncludeSmallVerticalImage2Binding includeSmallVerticalImage2;

    public ItemSearchBinding(Object _bindingComponent, View _root, IncludeSmallVerticalImage2Binding includeSmallVerticalImage2) {
        // One local field slot, matching the single included binding.
        super(_bindingComponent, _root, 1);
        this.includeSmallVerticalImage2 = includeSmallVerticalImage2;
    }
}

/*
 * Holds two included bindings of the same small horizontal image layout, so one row reuses that
 * layout twice through firstImage and secondImage.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemRecommendSmallHorizontalImageBinding extends ViewDataBinding {
    @NonNull
    public final IncludeSmallHorizontalImageBinding firstImage;
    @NonNull
    public final IncludeSmallHorizontalImageBinding secondImage;

    public ItemRecommendSmallHorizontalImageBinding(Object _bindingComponent, View _root, IncludeSmallHorizontalImageBinding firstImage, IncludeSmallHorizontalImageBinding secondImage) {
        // Reserves 2 local field slots, matching the two included bindings.
        super(_bindingComponent, _root, 2);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }
}

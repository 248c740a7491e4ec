/*
 * Holds three included bindings of the small vertical image layout, so one row reuses that layout
 * three times through firstImage, secondImage and thirdImage.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemRecommendSmallVerticalImageBinding extends ViewDataBinding {
    @NonNull
    public final IncludeSmallVerticalImageBinding firstImage;
    @NonNull
    public final IncludeSmallVerticalImageBinding secondImage;
    @NonNull
    public final IncludeSmallVerticalImageBinding thirdImage;

    public ItemRecommendSmallVerticalImageBinding(Object _bindingComponent, View _root, IncludeSmallVerticalImageBinding firstImage, IncludeSmallVerticalImageBinding secondImage, IncludeSmallVerticalImageBinding thirdImage) {
        // Reserves 3 local field slots, matching the three included bindings passed in, in the
        // same order.
        super(_bindingComponent, _root, 3);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
    }
}

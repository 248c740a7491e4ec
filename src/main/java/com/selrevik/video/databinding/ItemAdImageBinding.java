package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ui.FrescoView;

/**
 * Base of the home feed ad cell binding: one image.
 */
public abstract class ItemAdImageBinding extends ViewDataBinding {
    @NonNull
    public final FrescoView adImage;

    public ItemAdImageBinding(Object _bindingComponent, View _root, FrescoView adImage) {
        super(_bindingComponent, _root, 0);
        this.adImage = adImage;
    }
}

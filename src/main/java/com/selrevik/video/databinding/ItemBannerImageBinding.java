/*
 * Wraps a layout whose root is a FrescoView in a ViewBinding. inflate builds the view and hands it
 * to bind, which casts it and stores it as the root that getRoot returns.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selrevik.video.olcs.R;
import com.selrevik.video.ui.FrescoView;

/**
 * View binding of one home banner image.
 */
public final class ItemBannerImageBinding implements ViewBinding {
    @NonNull
    private final FrescoView rootView;

    private ItemBannerImageBinding(@NonNull FrescoView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrescoView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBannerImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated unattached, so the parent only supplies layout params. It is then
        // attached by hand below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_banner_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The layout is the image alone, so the view itself is the root.
     */
    @NonNull
    public static ItemBannerImageBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the view is not a FrescoView.
        return new ItemBannerImageBinding((FrescoView) rootView);
    }
}

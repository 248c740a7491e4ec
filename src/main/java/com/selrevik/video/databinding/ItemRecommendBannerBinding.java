/*
 * Gives a recommend banner row typed access to the Banner widget and to two text views for the
 * current banner's index and info.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.youth.banner.Banner;

public abstract class ItemRecommendBannerBinding extends ViewDataBinding {
    @NonNull
    public final Banner banner;
    @NonNull
    public final TextView currentBannerIndex;
    @NonNull
    public final TextView currentBannerInfo;

    /**
     * Passes 0 local fields, so this binding observes nothing; callers update the views
     * themselves.
     */
    public ItemRecommendBannerBinding(Object _bindingComponent, View _root, Banner banner, TextView currentBannerIndex, TextView currentBannerInfo) {
        super(_bindingComponent, _root, 0);
        this.banner = banner;
        this.currentBannerIndex = currentBannerIndex;
        this.currentBannerInfo = currentBannerInfo;
    }
}

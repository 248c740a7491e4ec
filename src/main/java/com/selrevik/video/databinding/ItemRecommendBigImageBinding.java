/*
 * Gives a large-image recommend row typed access to its cover image, title, description and
 * bottom-right text.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ui.FrescoView;

public abstract class ItemRecommendBigImageBinding extends ViewDataBinding {
    @NonNull
    public final FrescoView dvGameCover;
    @NonNull
    public final TextView tvBottomRight;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvTitle;

    /**
     * The fields are final and assigned once here. With 0 local fields the binding observes no
     * data, so the views are updated by whoever holds the binding.
     */
    public ItemRecommendBigImageBinding(Object _bindingComponent, View _root, FrescoView dvGameCover, TextView tvBottomRight, TextView tvDesc, TextView tvTitle) {
        super(_bindingComponent, _root, 0);
        this.dvGameCover = dvGameCover;
        this.tvBottomRight = tvBottomRight;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }
}

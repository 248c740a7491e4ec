/*
 * Exposes two TextViews as final fields of a binding with no variables. Both share one type, so
 * the constructor's argument order alone decides which view becomes tvSortText and which becomes
 * tvTitle.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemEpisodeCommentHeaderBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvSortText;
    @NonNull
    public final TextView tvTitle;

    public ItemEpisodeCommentHeaderBinding(Object _bindingComponent, View _root, TextView tvSortText, TextView tvTitle) {
        super(_bindingComponent, _root, 0);
        this.tvSortText = tvSortText;
        this.tvTitle = tvTitle;
    }
}

/*
 * Gives a recommend section title row typed access to its single title text view; nothing is bound
 * or observed.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemRecommendTitleBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;

    public ItemRecommendTitleBinding(Object _bindingComponent, View _root, TextView tvTitle) {
        super(_bindingComponent, _root, 0);
        this.tvTitle = tvTitle;
    }
}

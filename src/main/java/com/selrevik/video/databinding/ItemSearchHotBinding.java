/*
 * Gives a hot search row typed access to its index and value text views; nothing is bound or
 * observed.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemSearchHotBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvIndex;
    @NonNull
    public final TextView tvValue;

    /**
     * The views are assigned once here and never replaced.
     */
    public ItemSearchHotBinding(Object _bindingComponent, View _root, TextView tvIndex, TextView tvValue) {
        super(_bindingComponent, _root, 0);
        this.tvIndex = tvIndex;
        this.tvValue = tvValue;
    }
}

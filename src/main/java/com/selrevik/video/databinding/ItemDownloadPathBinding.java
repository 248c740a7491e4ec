/*
 * Keeps an ImageView, two TextViews and a ConstraintLayout as final fields of a binding with no
 * variables.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemDownloadPathBinding extends ViewDataBinding {
    @NonNull
    public final ImageView cbExternal;
    @NonNull
    public final TextView tvExternal;
    @NonNull
    public final TextView tvExternalDesc;
    @NonNull
    public final ConstraintLayout container;

    /**
     * Unlike the other bindings here, the binding component comes last. It is still passed first
     * to the superclass, together with zero observable fields.
     */
    public ItemDownloadPathBinding(View _root, ImageView cbExternal, TextView tvExternal, TextView tvExternalDesc, ConstraintLayout container, Object _bindingComponent) {
        super(_bindingComponent, _root, 0);
        this.cbExternal = cbExternal;
        this.tvExternal = tvExternal;
        this.tvExternalDesc = tvExternalDesc;
        this.container = container;
    }
}

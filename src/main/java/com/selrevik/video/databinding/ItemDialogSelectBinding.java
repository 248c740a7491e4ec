/*
 * Declares the row binding for a selectable dialog entry: one non-null TextView and a nullable
 * Boolean selected flag marked @Bindable. The subclass implements setSelected, which stores the
 * flag and recolors the text.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemDialogSelectBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView;
    @Bindable
    public Boolean mSelected;
    public ItemDialogSelectBinding(Object _bindingComponent, View _root
        , TextView textView
) {
        super(_bindingComponent, _root, 0);
        this.textView = textView;
    }
    public abstract void setSelected(@Nullable Boolean selected);
}

/*
 * Declares the typed text view and the bindable selected flag for a play item; the Impl subclass
 * supplies setSelected and the rebind logic.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemPlayBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView;

    @Bindable
    public Boolean selected;

    public ItemPlayBinding(Object _bindingComponent, View _root, TextView textView) {
        // The 0 means no observable fields are tracked.
        super(_bindingComponent, _root, 0);
        this.textView = textView;
    }

    public abstract void setSelected(@Nullable Boolean selected);


}

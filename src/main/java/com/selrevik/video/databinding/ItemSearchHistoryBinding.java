/*
 * Gives a search history row typed access to its icon and text and to a bindable Boolean checked
 * flag. The flag is set through the abstract setChecked and read with getChecked.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemSearchHistoryBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView tvValue;
    /**
     * A boxed Boolean, so it can be null as well as true or false.
     */
    @Bindable
    public Boolean mChecked;

    public ItemSearchHistoryBinding(Object _bindingComponent, View _root, ImageView imageView, TextView tvValue) {
        super(_bindingComponent, _root, 0);
        this.imageView = imageView;
        this.tvValue = tvValue;
    }

    public abstract void setChecked(@Nullable Boolean checked);

    public Boolean getChecked() {
        return mChecked;
    }
}

/*
 * Pairs a DownloadItemView and a TextView with a bindable Boolean mSelected, which the abstract
 * setSelected writes and getSelected reads.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.view.DownloadItemView;

public abstract class ItemDownloadSeriesBinding extends ViewDataBinding {
    @NonNull
    public final DownloadItemView downloadItemView;
    @NonNull
    public final TextView tvSeries;
    /**
     * A boxed Boolean, so it can be null as well as true or false; code that unboxes the result of
     * getSelected must check for null first.
     */
    @Bindable
    public Boolean mSelected;

    public ItemDownloadSeriesBinding(Object _bindingComponent, View _root, DownloadItemView downloadItemView, TextView tvSeries) {
        super(_bindingComponent, _root, 0);
        this.downloadItemView = downloadItemView;
        this.tvSeries = tvSeries;
    }

    public abstract void setSelected(@Nullable Boolean selected);

    public Boolean getSelected() {
        return mSelected;
    }
}

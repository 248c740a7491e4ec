/*
 * Has the same six views, of the same types and in the same constructor order, as
 * ItemDownloadBinding: a CheckBox, a ProgressBar, a FrescoView and three TextViews. They are held
 * as final fields, with no bindable variables.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ui.FrescoView;

public abstract class ItemDownloadEpBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox ckMultiple;
    @NonNull
    public final ProgressBar downloadProgress;
    @NonNull
    public final FrescoView ivCover;
    @NonNull
    public final TextView tvSpeed;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvVideoCount;

    /**
     * tvSpeed, tvTitle and tvVideoCount share one type, so the argument order alone decides which
     * field gets which view; a swap would compile silently.
     */
    public ItemDownloadEpBinding(Object _bindingComponent, View _root, CheckBox ckMultiple, ProgressBar downloadProgress, FrescoView ivCover, TextView tvSpeed, TextView tvTitle, TextView tvVideoCount) {
        super(_bindingComponent, _root, 0);
        this.ckMultiple = ckMultiple;
        this.downloadProgress = downloadProgress;
        this.ivCover = ivCover;
        this.tvSpeed = tvSpeed;
        this.tvTitle = tvTitle;
        this.tvVideoCount = tvVideoCount;
    }
}

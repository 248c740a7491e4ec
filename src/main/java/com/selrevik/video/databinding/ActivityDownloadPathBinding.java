/*
 * Holds the two views of the download-path screen, a back icon and a list, passed in once by the
 * subclass constructor and fixed from then on.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityDownloadPathBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final RecyclerView recyclerView;

    public ActivityDownloadPathBinding(Object _bindingComponent, View _root, ImageView ivBack, RecyclerView recyclerView) {
        // The 0 is the count of observed local fields; this binding tracks none.
        super(_bindingComponent, _root, 0);
        this.ivBack = ivBack;
        this.recyclerView = recyclerView;
    }
}

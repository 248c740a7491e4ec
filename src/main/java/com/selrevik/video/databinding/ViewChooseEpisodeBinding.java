/*
 * Exposes the close button and the episode list, and creates the binding from view_choose_episode
 * through inflate.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevik.video.olcs.R;

/**
 * Base of the episode chooser binding that EpisodeChoiceView inflates into itself: a close button
 * and the episode grid.
 */
public abstract class ViewChooseEpisodeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView close;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Passes 0 local fields, so nothing is observed.
     */
    public ViewChooseEpisodeBinding(Object _bindingComponent, View _root, ImageView close, RecyclerView recyclerView) {
        super(_bindingComponent, _root, 0);
        this.close = close;
        this.recyclerView = recyclerView;
    }

    /**
     * inflateInternal inflates the layout into root, attaching it only when attachToRoot is true.
     * It passes null, so no custom binding component is used.
     */
    @NonNull
    public static ViewChooseEpisodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_choose_episode, root, attachToRoot, null);
    }
}

package com.selrevik.video.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.view.PageState;

/**
 * Base of the page-state binding that PageLoadingView inflates: a loading, an empty and an error
 * view, one of which the subclass shows for the bound page state.
 */
public abstract class ViewPageLoadingBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnRefresh;
    @NonNull
    public final TextView btnRetry;
    @NonNull
    public final TextView tvEmpty;
    @Bindable
    public PageState mPage;

    public ViewPageLoadingBinding(Object _bindingComponent, View _root, TextView btnRefresh,
            TextView btnRetry, TextView tvEmpty) {
        super(_bindingComponent, _root, 0);
        this.btnRefresh = btnRefresh;
        this.btnRetry = btnRetry;
        this.tvEmpty = tvEmpty;
    }

    public abstract void setPage(@Nullable PageState page);

    @Nullable
    public PageState getPage() {
        return mPage;
    }
}

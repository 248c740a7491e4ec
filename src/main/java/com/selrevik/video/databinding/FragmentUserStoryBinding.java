/*
 * Exposes only the SwipeRefreshLayout of the user story layout. Any refresh listener or refreshing
 * state has to be set on refreshLayout by the code holding the binding, since the binding holds no
 * variables and watches nothing.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrevik.video.olcs.R;

public abstract class FragmentUserStoryBinding extends ViewDataBinding {
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    public FragmentUserStoryBinding(Object _bindingComponent, View _root, SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, 0);
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public static FragmentUserStoryBinding bind(@NonNull View view) {
        return (FragmentUserStoryBinding) ViewDataBinding.bind(null, view, R.layout.fragment_user_story);
    }
}

/*
 * Declares the typed holder for the search screen binding. It keeps final references to the
 * screen's views, including the included search layout's own binding, and four bindable state
 * fields whose setters a concrete subclass supplies. Views arrive once through the constructor and
 * are not reassigned, while state changes go through the abstract setters. bind attaches to an
 * already inflated activity_search view.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrevik.video.olcs.R;
import com.selrevik.video.view.FSTopBar;
import com.selrevik.video.view.PageLoadingView;
import com.selrevik.video.view.PageState;
import com.selrevik.video.wigets.AdView;

public abstract class ActivitySearchBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    @NonNull
    public final AdView adView;
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView clearIcon;
    @NonNull
    public final LayoutSearchBinding searchLayout;
    @NonNull
    public final PageLoadingView loadingView;
    @NonNull
    public final RecyclerView resultList;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView historyList;
    @NonNull
    public final RecyclerView suggestList;
    @NonNull
    public final FSTopBar topBar;

    @Bindable
    public PageState mSearchState;
    @Bindable
    public Boolean mHistoryVisible;
    @Bindable
    public Boolean mLoading;
    @Bindable
    public Boolean mRefreshing;

    static {
        DEFAULT_VALUE = 0;
    }

    public ActivitySearchBinding(Object _bindingComponent, View _root,
        AdView adView, ImageView backIcon, AppCompatTextView titleText, ConstraintLayout container,
        ImageView clearIcon, LayoutSearchBinding searchLayout, PageLoadingView loadingView,
        RecyclerView resultList, SwipeRefreshLayout refreshLayout, RecyclerView historyList,
        RecyclerView suggestList, FSTopBar topBar) {
        // The third argument is the number of local observable field slots; one slot is reserved.
        super(_bindingComponent, _root, 1);
        this.adView = adView;
        this.backIcon = backIcon;
        this.titleText = titleText;
        this.container = container;
        this.clearIcon = clearIcon;
        // searchLayout is a nested binding, not a view.
        this.searchLayout = searchLayout;
        this.loadingView = loadingView;
        this.resultList = resultList;
        this.refreshLayout = refreshLayout;
        this.historyList = historyList;
        this.suggestList = suggestList;
        this.topBar = topBar;
    }

    public abstract void setHistoryVisible(@Nullable Boolean historyVisible);

    public abstract void setLoading(@Nullable Boolean loading);

    public abstract void setSearchState(@Nullable PageState searchState);

    public abstract void setRefreshing(@Nullable Boolean refreshing);

    @Nullable
    public Boolean getLoading() {
        return mLoading;
    }

    @NonNull
    public static ActivitySearchBinding bind(@NonNull View view) {
        // Delegates to the framework's bind with this layout id; the view must be the root of an
        // inflated activity_search layout.
        return (ActivitySearchBinding) ViewDataBinding.bind(null, view, R.layout.activity_search);
    }
}

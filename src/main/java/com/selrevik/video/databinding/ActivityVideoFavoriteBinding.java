/*
 * Abstract base for the favorites screen binding: it holds the page loading view and the swipe
 * refresh layout as final fields, plus a bindable page state that the implementation reads when
 * binding.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrevik.video.view.PageLoadingView;
import com.selrevik.video.view.PageState;

public abstract class ActivityVideoFavoriteBinding extends ViewDataBinding {
  @NonNull
  public final PageLoadingView pageLoadingView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Public and written directly by the implementation's setVariable; no setter is declared.
   */
  @Bindable
  public PageState loadState;

  public ActivityVideoFavoriteBinding(Object _bindingComponent, View _root,
      PageLoadingView pageLoadingView, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, 0);
    this.pageLoadingView = pageLoadingView;
    this.refreshLayout = refreshLayout;
  }
}

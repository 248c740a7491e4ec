/*
 * Declares the typed view fields and the single bindable PageState variable for the home recommend
 * layout; FragmentHomeRecommendBindingImpl supplies the views and the setViewModel logic. The view
 * fields are final and set once in the constructor. mViewModel holds whatever setViewModel last
 * stored and is read back through getViewModel.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.selrevik.video.olcs.R;
import com.selrevik.video.view.PageLoadingView;
import com.selrevik.video.view.PageState;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class FragmentHomeRecommendBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  static {
    // Zero observable local fields, matching the 0 passed to the base constructor; this is
    // consistent with onFieldChange in the implementation always returning false.
    LOCAL_FIELD_COUNT = 0;
  }

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final AppCompatImageView ivDownload;

  @NonNull
  public final AppCompatImageView ivHistory;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final PageLoadingView loadingView;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Holds the state last passed to setViewModel. getViewModel returns it, and the implementation's
   * executeBindings reads it when rebinding.
   */
  @Bindable
  public PageState mViewModel;

  public FragmentHomeRecommendBinding(Object _bindingComponent, View _root,
      EditText etSearch, AppCompatImageView ivDownload, AppCompatImageView ivHistory,
      ImageView ivSearch, PageLoadingView loadingView, MagicIndicator magicIndicator,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, 0);
    this.etSearch = etSearch;
    this.ivDownload = ivDownload;
    this.ivHistory = ivHistory;
    this.ivSearch = ivSearch;
    this.loadingView = loadingView;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable PageState viewModel);

  @Nullable
  public PageState getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHomeRecommendBinding bind(@NonNull View view) {
    // Binds an already inflated view by the fragment_home_recommend layout id, with no
    // DataBindingComponent, and casts the result to this type.
    return (FragmentHomeRecommendBinding) ViewDataBinding.bind(null, view, R.layout.fragment_home_recommend);
  }
}

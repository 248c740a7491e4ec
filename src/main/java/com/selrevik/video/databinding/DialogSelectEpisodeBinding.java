/*
 * Holds typed references to the views of an episode selection sheet: a tab indicator with its
 * ViewPager2, plus a sort icon, sort text and quick-locate control. The constructor stores each
 * given view and tells the base class to track no observable fields; the class offers no inflate
 * or bind helper.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class DialogSelectEpisodeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivSort;
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final TextView tvQuickLocate;
    @NonNull
    public final TextView tvSortText;
    @NonNull
    public final ViewPager2 viewPager;

    public DialogSelectEpisodeBinding(Object _bindingComponent, View _root, ImageView ivSort, MagicIndicator magicIndicator, TextView tvQuickLocate, TextView tvSortText, ViewPager2 viewPager) {
        super(_bindingComponent, _root, 0);
        this.ivSort = ivSort;
        this.magicIndicator = magicIndicator;
        this.tvQuickLocate = tvQuickLocate;
        this.tvSortText = tvSortText;
        this.viewPager = viewPager;
    }
}

/*
 * Holds typed references to the views of an episode download sheet: a tab indicator paired with a
 * ViewPager2, sort and quick-locate controls, a resolution chooser with its arrow, a bar shadow,
 * and download count and list texts. The constructor stores each view it receives in a final field
 * and reports no observable fields to the base class. The class is abstract and has no inflate or
 * bind helper, so instances come only through a concrete subclass.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class DialogDownloadEpBinding extends ViewDataBinding {
    @NonNull
    public final View barShadow;
    @NonNull
    public final ImageView ivResolutionArrow;
    @NonNull
    public final ImageView ivSort;
    @NonNull
    public final LinearLayout llChooseResolution;
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final TextView tvAllDownload;
    @NonNull
    public final TextView tvDownloadCount;
    @NonNull
    public final TextView tvDownloadList;
    @NonNull
    public final TextView tvQuickLocate;
    @NonNull
    public final TextView tvResolution;
    @NonNull
    public final TextView tvSortText;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * A subclass must pass the arguments in this order; several share the TextView type, so
     * swapped arguments would compile and wire the wrong views silently.
     */
    public DialogDownloadEpBinding(Object _bindingComponent, View _root, View barShadow, ImageView ivResolutionArrow, ImageView ivSort, LinearLayout llChooseResolution, MagicIndicator magicIndicator, TextView tvAllDownload, TextView tvDownloadCount, TextView tvDownloadList, TextView tvQuickLocate, TextView tvResolution, TextView tvSortText, ViewPager2 viewPager) {
        super(_bindingComponent, _root, 0);
        this.barShadow = barShadow;
        this.ivResolutionArrow = ivResolutionArrow;
        this.ivSort = ivSort;
        this.llChooseResolution = llChooseResolution;
        this.magicIndicator = magicIndicator;
        this.tvAllDownload = tvAllDownload;
        this.tvDownloadCount = tvDownloadCount;
        this.tvDownloadList = tvDownloadList;
        this.tvQuickLocate = tvQuickLocate;
        this.tvResolution = tvResolution;
        this.tvSortText = tvSortText;
        this.viewPager = viewPager;
    }
}

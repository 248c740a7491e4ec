/*
 * Exposes the introduction screen's views as typed final fields and keeps one bindable
 * PlayerViewModel for the layout-specific subclass to apply. Besides plain views it holds six
 * nested IncludeSmallVerticalImageBinding objects, one per included item, so an item's inner views
 * are reached through that item's binding and not through this one. The constructor reserves seven
 * observable slots in which the subclass can register watched values, and it leaves setViewModel
 * abstract. bind() recovers the binding for a view already inflated from the introduction layout.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.selrevik.video.view.ExpandableTextView;
import com.selrevik.video.viewmodel.PlayerViewModel;

public abstract class FragmentIntroductionBinding extends ViewDataBinding {
    /**
     * A ConstraintLayout Group: visibility set on it applies to every view it references, so
     * toggling it shows or hides several views at once.
     */
    @NonNull
    public final Group chooseGroup;
    /**
     * Typed as a ConstraintLayout despite the tv prefix, so treat it as a container, not as a text
     * view.
     */
    @NonNull
    public final ConstraintLayout tvTopTitle;
    @NonNull
    public final ExpandableTextView expandTvDesc;
    /**
     * Another Group, so its visibility likewise spreads to each view it references.
     */
    @NonNull
    public final Group groupMaybeLikeAll;
    @NonNull
    public final ImageView ivSort;
    @NonNull
    public final ImageView langArrow;
    @NonNull
    public final LinearLayout llDownloadLayout;
    @NonNull
    public final LinearLayout llLang;
    /**
     * Typed as a LinearLayoutCompat despite the tv prefix; it is a container, not a text view.
     */
    @NonNull
    public final LinearLayoutCompat tvBottomTitle;
    @NonNull
    public final LinearLayout llResolution;
    @NonNull
    public final LinearLayout llSource;
    @NonNull
    public final LinearLayout llSourceParam;
    /**
     * A Lottie animation view; this binding only references it, so starting, stopping and hiding
     * the animation happen in the code holding the binding.
     */
    @NonNull
    public final LottieAnimationView refreshingRecommend;
    @NonNull
    public final ImageView resolutionArrow;
    @NonNull
    public final RecyclerView rvPlayList;
    /**
     * First of six nested bindings of the same included layout; each owns its own views and
     * variables, so updating one item leaves the other five unchanged.
     */
    @NonNull
    public final IncludeSmallVerticalImageBinding includeItem1;
    @NonNull
    public final IncludeSmallVerticalImageBinding includeItem2;
    @NonNull
    public final IncludeSmallVerticalImageBinding includeItem3;
    @NonNull
    public final IncludeSmallVerticalImageBinding includeItem4;
    @NonNull
    public final IncludeSmallVerticalImageBinding includeItem5;
    @NonNull
    public final IncludeSmallVerticalImageBinding includeItem6;
    @NonNull
    public final ImageView sourceArrow;
    /**
     * The scroll container for the screen content; nested scrolling lets it scroll together with
     * scrolling parents and children that support it.
     */
    @NonNull
    public final NestedScrollView svContent;
    @NonNull
    public final TextView tvPlayHot;
    @NonNull
    public final TextView tvLang;
    @NonNull
    public final TextView tvLikeRefresh;
    @NonNull
    public final AppCompatTextView tvLikeUp;
    @NonNull
    public final TextView tvMorePlay;
    @NonNull
    public final TextView tvQuickLocate;
    @NonNull
    public final TextView tvRefreshLiveStream;
    @NonNull
    public final TextView tvReqUpdate;
    @NonNull
    public final TextView tvResolution;
    @NonNull
    public final TextView tvSortText;
    @NonNull
    public final TextView tvSource;
    @NonNull
    public final TextView tvShowTitle;
    @NonNull
    public final TextView tvUpdateTips;
    /**
     * Returned by getViewModel; it is null until assigned, and the abstract setter also accepts
     * null, so views bound from it must handle a missing model.
     */
    @Bindable
    public PlayerViewModel mViewModel;

    public FragmentIntroductionBinding(Object _bindingComponent, View _root, Group chooseGroup, ConstraintLayout tvTopTitle, ExpandableTextView expandTvDesc, Group groupMaybeLikeAll, ImageView ivSort, ImageView langArrow, LinearLayout llDownloadLayout, LinearLayout llLang, LinearLayoutCompat tvBottomTitle, LinearLayout llResolution, LinearLayout llSource, LinearLayout llSourceParam, LottieAnimationView refreshingRecommend, ImageView resolutionArrow, RecyclerView rvPlayList, IncludeSmallVerticalImageBinding includeItem1, IncludeSmallVerticalImageBinding includeItem2, IncludeSmallVerticalImageBinding includeItem3, IncludeSmallVerticalImageBinding includeItem4, IncludeSmallVerticalImageBinding includeItem5, IncludeSmallVerticalImageBinding includeItem6, ImageView sourceArrow, NestedScrollView svContent, TextView tvPlayHot, TextView tvLang, TextView tvLikeRefresh, AppCompatTextView tvLikeUp, TextView tvMorePlay, TextView tvQuickLocate, TextView tvRefreshLiveStream, TextView tvReqUpdate, TextView tvResolution, TextView tvSortText, TextView tvSource, TextView tvShowTitle, TextView tvUpdateTips) {
        // Seven observable local slots, unlike the zero used by the other bindings here; the
        // subclass registers watched observables by index 0 to 6, and an index outside that range
        // has no slot.
        super(_bindingComponent, _root, 7);
        this.chooseGroup = chooseGroup;
        this.tvTopTitle = tvTopTitle;
        this.expandTvDesc = expandTvDesc;
        this.groupMaybeLikeAll = groupMaybeLikeAll;
        this.ivSort = ivSort;
        this.langArrow = langArrow;
        this.llDownloadLayout = llDownloadLayout;
        this.llLang = llLang;
        this.tvBottomTitle = tvBottomTitle;
        this.llResolution = llResolution;
        this.llSource = llSource;
        this.llSourceParam = llSourceParam;
        this.refreshingRecommend = refreshingRecommend;
        this.resolutionArrow = resolutionArrow;
        this.rvPlayList = rvPlayList;
        this.includeItem1 = includeItem1;
        this.includeItem2 = includeItem2;
        this.includeItem3 = includeItem3;
        this.includeItem4 = includeItem4;
        this.includeItem5 = includeItem5;
        this.includeItem6 = includeItem6;
        this.sourceArrow = sourceArrow;
        this.svContent = svContent;
        this.tvPlayHot = tvPlayHot;
        this.tvLang = tvLang;
        this.tvLikeRefresh = tvLikeRefresh;
        this.tvLikeUp = tvLikeUp;
        this.tvMorePlay = tvMorePlay;
        this.tvQuickLocate = tvQuickLocate;
        this.tvRefreshLiveStream = tvRefreshLiveStream;
        this.tvReqUpdate = tvReqUpdate;
        this.tvResolution = tvResolution;
        this.tvSortText = tvSortText;
        this.tvSource = tvSource;
        this.tvShowTitle = tvShowTitle;
        this.tvUpdateTips = tvUpdateTips;
    }

    /**
     * Left to the layout-specific subclass; the annotation allows null as an argument.
     */
    public abstract void setViewModel(@Nullable PlayerViewModel viewModel);

    public PlayerViewModel getViewModel() {
        return mViewModel;
    }

    public static FragmentIntroductionBinding bind(@NonNull View view) {
        // Passes a null binding component with the introduction layout id and casts the binding
        // found for that view; the return value carries no @NonNull annotation.
        return (FragmentIntroductionBinding) ViewDataBinding.bind(null, view, com.selrevik.video.olcs.R.layout.fragment_introduction);
    }
}

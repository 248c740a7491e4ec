/*
 * Binds the introduction fragment layout: it places the inflated views into one 44-slot array,
 * wires six copies of a small vertical image include, and keeps the play-hot and show-title texts
 * in step with the series LiveData of a PlayerViewModel. Changes arrive through setViewModel or
 * the LiveData observer and are recorded as bits in mDirtyFlags. executeBindings takes and clears
 * those bits under the lock, rebuilds the two texts when the series, view model or full-invalidate
 * bit is set, and then rebinds every include. invalidateAll, hasPendingBindings and
 * setLifecycleOwner also reach into the six includes, so the nested bindings share this binding's
 * rebind cycle and lifecycle.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrevik.video.olcs.R;

public class FragmentIntroductionBindingImpl extends FragmentIntroductionBinding  {

    /**
     * Records which include layouts sit inside which parent slot: the view in slot 1 holds three
     * include_small_vertical_image layouts bound into slots 8, 9 and 10, and the view in slot 4
     * holds three more in slots 5, 6 and 7. mapBindings reads this to create those nested
     * bindings.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps plain view ids to fixed slots 11 to 43 so that mapBindings can place those views in the
     * array by id rather than by tag.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 44 is the slot count of the bindings array and must stay above the highest index
        // used here, 43, or the later lookups would fall outside the array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(44);
        sIncludes.setIncludes(1, 
            new String[] {"include_small_vertical_image", "include_small_vertical_image", "include_small_vertical_image"},
            new int[] {8, 9, 10},
            new int[] {com.selrevik.video.olcs.R.layout.include_small_vertical_image, com.selrevik.video.olcs.R.layout.include_small_vertical_image, com.selrevik.video.olcs.R.layout.include_small_vertical_image});
        sIncludes.setIncludes(4, 
            new String[] {"include_small_vertical_image", "include_small_vertical_image", "include_small_vertical_image"},
            new int[] {5, 6, 7},
            new int[] {com.selrevik.video.olcs.R.layout.include_small_vertical_image, com.selrevik.video.olcs.R.layout.include_small_vertical_image, com.selrevik.video.olcs.R.layout.include_small_vertical_image});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.sv_content, 11);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.ll_download_layout, 12);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.ll_play_message, 13);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.ll_source_param, 14);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.ll_source, 15);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.tv_source, 16);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.source_arrow, 17);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.ll_resolution, 18);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.tv_resolution, 19);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.resolution_arrow, 20);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.ll_lang, 21);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.tv_lang, 22);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.lang_arrow, 23);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.tv_req_update, 24);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.tv_play_list_title, 25);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.iv_sort, 26);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.tv_sort_text, 27);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.choose_group, 28);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.tv_update_tips, 29);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.tv_more_play, 30);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.tv_quick_locate, 31);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.tv_refresh_live_stream, 32);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.rv_play_list, 33);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.tv_desc_title, 34);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.expand_tv_desc, 35);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.expandable_text, 36);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.expand_collapse_tv, 37);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.tv_maybe_like, 38);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.tv_like_refresh, 39);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.tv_like_up, 40);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.refreshing_recommend, 41);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.group_maybe_like_all, 42);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.group_maybe_like_second_line, 43);
    }

    public FragmentIntroductionBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // mapBindings walks the root view tree and fills a 44-element array using sIncludes and
        // sViewsWithIds. The private constructor then casts each slot to a view type, so a layout
        // edit that changes a view's class or slot makes these casts fail at construction.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    private FragmentIntroductionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots must be given in the parent constructor's parameter order. Slots 5 to 10 are
        // the six include bindings, and slot 0, the root FrameLayout, is not passed.
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.Group) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.selrevik.video.view.ExpandableTextView) bindings[35]
            , (androidx.constraintlayout.widget.Group) bindings[42]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (com.airbnb.lottie.LottieAnimationView) bindings[41]
            , (android.widget.ImageView) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[33]
            , (com.selrevik.video.databinding.IncludeSmallVerticalImageBinding) bindings[5]
            , (com.selrevik.video.databinding.IncludeSmallVerticalImageBinding) bindings[6]
            , (com.selrevik.video.databinding.IncludeSmallVerticalImageBinding) bindings[7]
            , (com.selrevik.video.databinding.IncludeSmallVerticalImageBinding) bindings[8]
            , (com.selrevik.video.databinding.IncludeSmallVerticalImageBinding) bindings[9]
            , (com.selrevik.video.databinding.IncludeSmallVerticalImageBinding) bindings[10]
            , (android.widget.ImageView) bindings[17]
            , (androidx.core.widget.NestedScrollView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[39]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[40]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[29]
            );
        // Clears the tags these views carried from inflation; mapBindings has already used them to
        // find the views.
        this.tvTopTitle.setTag(null);
        this.tvBottomTitle.setTag(null);
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        // Registers each include as a child of this binding, so its rebinds and pending state are
        // tied to this one.
        setContainedBinding(this.includeItem1);
        setContainedBinding(this.includeItem2);
        setContainedBinding(this.includeItem3);
        setContainedBinding(this.includeItem4);
        setContainedBinding(this.includeItem5);
        setContainedBinding(this.includeItem6);
        this.tvPlayHot.setTag(null);
        this.tvShowTitle.setTag(null);
        // setRootTag attaches this binding to the root view, and invalidateAll then marks
        // everything dirty so that the first executeBindings fills both texts.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x100, which is inside the 0x181 mask in executeBindings, so a
                // full rebind recomputes both texts. The include bits stay clear because each
                // include is invalidated on its own below.
                mDirtyFlags = 0x100L;
        }
        includeItem1.invalidateAll();
        includeItem2.invalidateAll();
        includeItem3.invalidateAll();
        includeItem4.invalidateAll();
        includeItem5.invalidateAll();
        includeItem6.invalidateAll();
        // Schedules executeBindings rather than running it here, so the bits from several calls
        // build up until one pass clears them.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // The flags are read under the lock because setters and observer callbacks write them. The
        // first include with pending work ends the search early.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeItem1.hasPendingBindings()) {
            return true;
        }
        if (includeItem2.hasPendingBindings()) {
            return true;
        }
        if (includeItem3.hasPendingBindings()) {
            return true;
        }
        if (includeItem4.hasPendingBindings()) {
            return true;
        }
        if (includeItem5.hasPendingBindings()) {
            return true;
        }
        if (includeItem6.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the viewModel id is accepted. Any other id returns false so the caller knows this
        // layout has no such variable.
        boolean variableSet = true;
        // 17 is the id of the viewModel variable
        if (17 == variableId) {
            setViewModel((com.selrevik.video.viewmodel.PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.selrevik.video.viewmodel.PlayerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 lies inside the 0x181 mask, so the next pass re-reads viewModel.series and
            // re-registers its observer. notifyPropertyChanged(17) then informs any listeners on
            // this binding.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarding the owner lets the includes observe their LiveData under the same lifecycle.
        // The series LiveData registered in executeBindings is also observed through this owner.
        super.setLifecycleOwner(lifecycleOwner);
        includeItem1.setLifecycleOwner(lifecycleOwner);
        includeItem2.setLifecycleOwner(lifecycleOwner);
        includeItem3.setLifecycleOwner(lifecycleOwner);
        includeItem4.setLifecycleOwner(lifecycleOwner);
        includeItem5.setLifecycleOwner(lifecycleOwner);
        includeItem6.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the series LiveData registered under that id in executeBindings, and
        // ids 1 to 6 each set one bit from 0x2 to 0x40. Any other id returns false, so nothing
        // becomes dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSeriesLiveData((androidx.lifecycle.LiveData<com.selrevik.video.bean.parcel.Series>) object, fieldId);
            case 1 :
                return onChangeBinding1(fieldId);
            case 2 :
                return onChangeBinding2(fieldId);
            case 3 :
                return onChangeBinding3(fieldId);
            case 4 :
                return onChangeBinding4(fieldId);
            case 5 :
                return onChangeBinding5(fieldId);
            case 6 :
                return onChangeBinding6(fieldId);
        }
        return false;
    }
    // field id 0 means the whole observed object changed
    private boolean onChangeViewModelSeriesLiveData(androidx.lifecycle.LiveData<com.selrevik.video.bean.parcel.Series> ViewModelSeriesLiveData, int fieldId) {
        // Only a whole-object change marks bit 0x1. Returning true makes the caller request a
        // rebind, while false leaves the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x2 for a field-0 change. That bit is outside the 0x181 mask, so it keeps
     * hasPendingBindings true but does not recompute this binding's texts: 0x2 & 0x181 = 0.
     */
    public final boolean onChangeBinding1(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule with bit 0x4, which is also outside the text mask.
     */
    public final boolean onChangeBinding2(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule with bit 0x8.
     */
    public final boolean onChangeBinding3(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule with bit 0x10.
     */
    public final boolean onChangeBinding4(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule with bit 0x20.
     */
    public final boolean onChangeBinding5(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule with bit 0x40, the last include bit below the viewModel bit 0x80.
     */
    public final boolean onChangeBinding6(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step. A change that arrives during the
        // rest of this method sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These are the values used when the view model, its LiveData or the LiveData value is
        // null: hot stays 0 and the title stays null.
        int viewModelSeriesHot = 0;
        com.selrevik.video.viewmodel.PlayerViewModel viewModel = mViewModel;
        java.lang.String viewModelSeriesShowTitle = null;
        androidx.lifecycle.LiveData<com.selrevik.video.bean.parcel.Series> viewModelSeriesLiveData = null;
        com.selrevik.video.bean.parcel.Series viewModelSeries = null;
        java.lang.String tvPlayHotAndroidStringPlayHotViewModelSeriesHot = null;

        // 0x181 combines the series bit 0x1, the viewModel bit 0x80 and the full-invalidate bit
        // 0x100. For example, after setViewModel the flags are 0x80, and 0x80 & 0x181 = 0x80, so
        // this block runs; an include-only change of 0x4 gives 0 and skips it.
        if ((dirtyFlags & 0x181L) != 0) {

                // read viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                // read viewModel != null ? viewModel.series : null
                viewModelSeriesLiveData = ((viewModelJavaLangObjectNull) ? (viewModel.series) : (null));


                // Registering under local id 0 is what later routes this LiveData's changes to
                // onFieldChange case 0. A different LiveData passed here takes over that slot from
                // the previous one.
                updateLiveDataRegistration(0, viewModelSeriesLiveData);


                // read viewModel.series
                viewModelSeries = ((viewModelSeriesLiveData != null) ? (viewModelSeriesLiveData.getValue()) : (null));


                // read viewModel.series != null
                boolean viewModelSeriesJavaLangObjectNull = (viewModelSeries) != (null);
                if(viewModelSeriesJavaLangObjectNull) {
                        viewModelSeriesHot = viewModelSeries.getHot();
                        viewModelSeriesShowTitle = viewModelSeries.getShowTitle();
                }


                // Formats the play_hot string resource with the hot count as its argument. For
                // example, a series whose getHot() is 120 passes 120, and a missing series passes
                // 0.
                tvPlayHotAndroidStringPlayHotViewModelSeriesHot = this.tvPlayHot.getResources().getString(R.string.play_hot, viewModelSeriesHot);
        }
        // Uses the same mask as above, so the views are written only in passes where the texts
        // were just recomputed.
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlayHot, tvPlayHotAndroidStringPlayHotViewModelSeriesHot);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShowTitle, viewModelSeriesShowTitle);
        }
        // Each include then runs its own pending bindings, whether or not any of its bits were set
        // in this pass.
        executeBindingsOn(includeItem1);
        executeBindingsOn(includeItem2);
        executeBindingsOn(includeItem3);
        executeBindingsOn(includeItem4);
        executeBindingsOn(includeItem5);
        executeBindingsOn(includeItem6);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.series
        flag 1 (0x2L): includeItem1._all
        flag 2 (0x4L): includeItem2._all
        flag 3 (0x8L): includeItem3._all
        flag 4 (0x10L): includeItem4._all
        flag 5 (0x20L): includeItem5._all
        flag 6 (0x40L): includeItem6._all
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}

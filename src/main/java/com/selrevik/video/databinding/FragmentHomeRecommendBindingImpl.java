/*
 * Binds the home recommend layout, finding its search, history, download, indicator and pager
 * views and driving the page loading view from a PageState. setViewModel stores the state and sets
 * dirty bit 0x1, invalidateAll sets bit 0x2, and both request a rebind. executeBindings reads and
 * clears the flags under the lock. When either bit is set, it hands loadingView and the current
 * state, which may be null, to ViewBindingAdapters.showPage.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.binding.ViewBindingAdapters;

import com.selrevik.video.olcs.R;
import com.selrevik.video.view.PageLoadingView;
import com.selrevik.video.view.PageState;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FragmentHomeRecommendBindingImpl extends FragmentHomeRecommendBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1, loadingView, and slot 0, the root RelativeLayout, are not listed; the
        // constructor clears their tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_pager, 2);
        sViewsWithIds.put(R.id.view_b, 3);
        sViewsWithIds.put(R.id.top_bar, 4);
        sViewsWithIds.put(R.id.iv_icon, 5);
        sViewsWithIds.put(R.id.et_search, 6);
        sViewsWithIds.put(R.id.iv_search, 7);
        sViewsWithIds.put(R.id.iv_history, 8);
        sViewsWithIds.put(R.id.iv_download, 9);
        sViewsWithIds.put(R.id.magic_indicator, 10);
    }

    public FragmentHomeRecommendBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Eleven slots. The views go to the base constructor out of slot order, for example
        // etSearch from slot 6 and viewPager from slot 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private FragmentHomeRecommendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (EditText) bindings[6]
            , (AppCompatImageView) bindings[9]
            , (AppCompatImageView) bindings[8]
            , (ImageView) bindings[7]
            , (PageLoadingView) bindings[1]
            , (MagicIndicator) bindings[10]
            , (ViewPager2) bindings[2]
            );
        this.loadingView.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 discards the all-ones initial value, so only the full-rebind bit
                // is pending after construction. The first pass then calls showPage with whatever
                // state has been set by then, possibly null.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 9 is handled, the id setViewModel passes to notifyPropertyChanged;
        // other ids return false.
        if (9 == variableId) {
            setViewModel((PageState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable PageState ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing inside the same locked block as the read keeps a setViewModel made during
            // this pass from being lost: it sets a new bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PageState viewModel = mViewModel;
        // Mask 0x3 means either a new view model or a full invalidation triggers showPage.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.showPage(this.loadingView, viewModel);
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Binds the favorites screen. One variable, the page state, drives both the loading view's page
 * and whether the refresh layout is visible. setVariable with id 9 stores the state, sets bit 0x1
 * and requests a rebind; invalidateAll sets bit 0x2 for everything. executeBindings clears both
 * bits and applies the state when either was set.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrevik.video.olcs.R;

import app.binding.ViewBindingAdapters;

public class ActivityVideoFavoriteBindingImpl extends ActivityVideoFavoriteBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 2 are the root, refresh layout and loading view; 3 to 6 hold views with ids
        // only, giving 7 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_bar, 3);
        sViewsWithIds.put(R.id.iv_back, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
    }

    public ActivityVideoFavoriteBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private ActivityVideoFavoriteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.selrevik.video.view.PageLoadingView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        this.pageLoadingView.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
        if (9 == variableId) {
            // The field is written directly rather than through a setter. Any id but 9 returns
            // false and changes nothing, and a non-PageState value throws ClassCastException.
            this.loadState = (com.selrevik.video.view.PageState) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(9);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so both views below see the same state.
        com.selrevik.video.view.PageState loadState = this.loadState;
        boolean refreshLayoutVisibleVGONEContent = false;

        // Reference equality with CONTENT, so null or any other state gives false.
        if ((dirtyFlags & 0x3L) != 0) {

                    // the list is only shown for content
                    refreshLayoutVisibleVGONEContent = (loadState) == (com.selrevik.video.view.PageState.CONTENT);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Example: state CONTENT passes true for the refresh layout; LOADING-like or null
            // states pass false, while showPage receives the state as is.
            ViewBindingAdapters.showPage(this.pageLoadingView, loadState);
            ViewBindingAdapters.bindVisibleGone(this.refreshLayout, refreshLayoutVisibleVGONEContent);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}

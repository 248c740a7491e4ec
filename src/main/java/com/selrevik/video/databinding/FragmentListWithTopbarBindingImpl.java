/*
 * Binds a layout holding a top bar with a back button, a title and a list. mapBindings places the
 * views into a five-slot array, and the constructor hands the back button and title to the parent.
 * There are no variables or observed fields, so the dirty flag only holds a single bit, which
 * executeBindings clears.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentListWithTopbarBindingImpl extends FragmentListWithTopbarBinding  {

    /**
     * The top bar, back button, title and list ids map to slots 1 to 4, and slot 0 is the root
     * ConstraintLayout.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.top_bar, 1);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.iv_back, 2);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.tv_title, 3);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.recycler_view, 4);
    }

    public FragmentListWithTopbarBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Five slots cover the root plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private FragmentListWithTopbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only slots 2 and 3 go to the parent. The top bar and the list are located but not
        // passed.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // One bit stands for the whole layout, since nothing finer is tracked.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is registered, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        // There is nothing to bind, so clearing the flags is the whole pass. It still matters
        // because hasPendingBindings reads them.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

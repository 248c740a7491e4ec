/*
 * Binds a refreshable list layout with a loading view. mapBindings locates the refresh layout, the
 * list and the loading view by id, but the parent constructor takes only the binding component and
 * the root, so none of these views is stored here. With no variables and no observed fields, the
 * single dirty bit is set by invalidateAll and cleared by executeBindings.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentRecommendListBindingImpl extends FragmentRecommendListBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The three ids take slots 1 to 3, and slot 0 is the root ConstraintLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.refresh_layout, 1);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.recycler_view, 2);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.loading_view, 3);
    }

    public FragmentRecommendListBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Four slots: the root plus three ids. Only slot 0 is used afterwards, to clear its tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private FragmentRecommendListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets the one bit that hasPendingBindings reports until the next pass.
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
        // No field is ever registered, so this never marks the binding dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound, so clearing the flags ends the pass.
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

/*
 * Binds the region item layout and hands its one mapped child, the view with id year, to the
 * superclass as a SheetsContent. Nothing is bound to that view, so the class only tracks pending
 * rebinds in mDirtyFlags. mapBindings resolves the views before the private constructor runs, and
 * invalidateAll schedules executeBindings, which clears the flags.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.maxkeppeler.sheets.core.views.SheetsContent;
import com.selrevik.video.olcs.R;

public class ItemRegionBindingImpl extends ItemRegionBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.year, 1);
    }

    public ItemRegionBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The array has two slots: the root at 0 and year at 1. The cast to SheetsContent in the
        // next constructor throws ClassCastException if the layout puts another view type under
        // that id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private ItemRegionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (SheetsContent) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

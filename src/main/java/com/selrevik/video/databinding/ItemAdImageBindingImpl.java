/*
 * Wires the ad image layout to its binding. A static id table tells mapBindings which slot the
 * image view fills, and the constructor hands that view to the base class and schedules a first
 * pass. One dirty bit, read and written under the instance lock, records whether a pass is still
 * pending.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.selrevik.video.olcs.R;
import com.selrevik.video.ui.FrescoView;

/**
 * Maps the views of item_ad_image; it binds no variables, so a pass only clears the dirty flag.
 */
public class ItemAdImageBindingImpl extends ItemAdImageBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 of the bindings array receives the view with this id; slot 0 holds the root.
        sViewsWithIds.put(R.id.ad_image, 1);
    }

    public ItemAdImageBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The array has two slots, one for the root and one for the image; null means there are no
        // included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ItemAdImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (FrescoView) bindings[1]);
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Field initializers have already set every bit; this narrows the flags to bit 0 and
        // requests a rebind.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and stores nothing.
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

/*
 * Binds the resolution-choice item layout, passing its choice text view and iv_vip image view to
 * the superclass in that order. With no bound values, the class only records whether a rebind is
 * pending. Construction maps the views, clears the root tag, attaches the binding to the root and
 * calls invalidateAll, whose scheduled executeBindings resets mDirtyFlags to 0.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.selrevik.video.olcs.R;

public class ItemResolutionChoiceBindingImpl extends ItemResolutionChoiceBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.choice, 1);
        sViewsWithIds.put(R.id.iv_vip, 2);
    }

    public ItemResolutionChoiceBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The three slots are the root at 0, choice at 1 and iv_vip at 2, matching the indices put
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private ItemResolutionChoiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AppCompatTextView) bindings[1]
            , (AppCompatImageView) bindings[2]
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
        // requestRebind defers the work. hasPendingBindings reports true until executeBindings has
        // cleared the flag.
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

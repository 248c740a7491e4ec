/*
 * Holds the views of a profile header that has no bound data. Only the root ConstraintLayout is
 * passed on as clRoot. Three id-only views are mapped into slots 1 to 3 of the bindings array, but
 * they are not handed to the superclass. invalidateAll sets the single dirty bit and
 * executeBindings clears it without writing to any view.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.olcs.R;

public class ItemProfileHeaderBindingImpl extends ItemProfileHeaderBinding {

    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        // Slots 1 to 3 are filled by id, and the constructor does not pass them on.
        VIEWS_WITH_IDS.put(R.id.iv_speeder_back, 1);
        VIEWS_WITH_IDS.put(R.id.tv_speeder_back, 2);
        VIEWS_WITH_IDS.put(R.id.iv_speeder_back_arrow, 3);
    }

    public long mDirtyFlags = -1L;

    public ItemProfileHeaderBindingImpl(@NonNull View root,
                                        @Nullable DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEWS_WITH_IDS));
    }

    private ItemProfileHeaderBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Only slot 0 reaches the superclass.
        super(root, (ConstraintLayout) bindings[0], bindingComponent);
        this.clRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Clears the single flag; no view values are computed or written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True only between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the only flag this binding uses.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variable id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

}

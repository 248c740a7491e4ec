/*
 * Binds a search-history row whose one variable, a nullable Boolean set through setChecked, drives
 * imageView through ViewBindingAdapters.bindVisibleGone. The text view tv_value is mapped but not
 * bound. setVariable routes variable id 2 to setChecked, which stores the value, sets bit 0x1,
 * notifies observers and requests a rebind. executeBindings later copies and clears the flags
 * under the lock and applies the value when bit 0x1 or the invalidate-all bit 0x2 is set.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.selrevik.video.olcs.R;

import app.binding.ViewBindingAdapters;

public class ItemSearchHistoryBindingImpl extends ItemSearchHistoryBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_value, 2);
    }

    public ItemSearchHistoryBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private ItemSearchHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // imageView was found by its binding tag rather than by an id, so that tag is cleared
        // here.
        this.imageView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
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
        // Any other id returns false without changing state.
        if (2 == variableId) {
            setChecked((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setChecked(@Nullable java.lang.Boolean Checked) {
        // The rebind is only scheduled here. The view changes when executeBindings runs and reads
        // mChecked.
        this.mChecked = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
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
            // Copying and then zeroing under the lock means a setChecked call made during the rest
            // of this method marks a new rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean checked = mChecked;
        boolean checkedGetBoolean0 = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null value leaves the flag false, so null binds exactly like Boolean.FALSE.
                // For example, setChecked(null) followed by a rebind passes false to
                // bindVisibleGone.
                if (checked != null) {
                    // read checked.booleanValue()
                    checkedGetBoolean0 = checked.booleanValue();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.bindVisibleGone(this.imageView, checkedGetBoolean0);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

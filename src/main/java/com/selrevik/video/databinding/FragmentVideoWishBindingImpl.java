/*
 * Finds the views of a list screen with a top bar and a submit text by id at construction. It
 * passes the back image, the submit text and the title to the base binding. Nothing is bound to
 * data, so the dirty flag marks a pending rebind from construction or invalidateAll until
 * executeBindings clears it.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.olcs.R;

public class FragmentVideoWishBindingImpl extends FragmentVideoWishBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_bar, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.tv_submit, 5);
    }

    public FragmentVideoWishBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Size 6: the ids take slots 1 to 5 and the root takes slot 0. For example, tv_submit
        // lands in slot 5 and is cast to AppCompatTextView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentVideoWishBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (android.widget.ImageView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (android.widget.TextView) bindings[3]
        );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Called last, so the start flag is replaced by 1 and a rebind is requested once the views
        // are in place.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means a rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

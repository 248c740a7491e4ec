/*
 * Binds the wish item layout, passing the root ConstraintLayout, the tv_content text view and the
 * tv_text view to the superclass in that order. With no bound values, the class only tracks
 * pending rebinds. Construction maps five slots, clears the tag on rootLayout, attaches the
 * binding to the root and calls invalidateAll, whose scheduled executeBindings clears mDirtyFlags.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.appcompat.widget.AppCompatTextView;

import com.selrevik.video.olcs.R;

public class ItemWishBindingImpl extends ItemWishBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_text, 1);
        sViewsWithIds.put(R.id.tv_content, 2);
        sViewsWithIds.put(R.id.iv_arrow, 3);
        sViewsWithIds.put(R.id.split_message_center, 4);
    }

    public ItemWishBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The five slots are the root at 0 plus the four ids put in sViewsWithIds at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private ItemWishBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root itself is one of the superclass views, so rootLayout and bindings[0] are the
        // same object, and its tag is cleared through that field.
        super(bindingComponent, root
            , (ConstraintLayout) bindings[0]
            , (AppCompatTextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout.setTag(null);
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

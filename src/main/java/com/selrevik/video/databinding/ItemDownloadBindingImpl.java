/*
 * Holds a download list row whose views carry no binding expressions. The constructor maps the row
 * into eight slots, seven through sViewsWithIds and the root at slot 0, passes the typed views to
 * the base class and schedules one pass. Only invalidateAll sets the dirty bit, and
 * executeBindings just clears it.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.selrevik.video.olcs.R;

public class ItemDownloadBindingImpl extends ItemDownloadBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    /**
     * Only bit 0x1 is used; -1 reads as pending until the first pass sets it to 0.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ck_multiple, 1);
        sViewsWithIds.put(R.id.iv_cover, 2);
        sViewsWithIds.put(R.id.tv_video_count, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_length, 5);
        sViewsWithIds.put(R.id.download_progress, 6);
        sViewsWithIds.put(R.id.tv_speed, 7);
    }

    public ItemDownloadBindingImpl(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Eight slots cover root slot 0 plus ids 1 to 7.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, null, sViewsWithIds));
    }

    private ItemDownloadBindingImpl(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root
                , (android.widget.CheckBox) bindings[1]
                , (android.widget.ProgressBar) bindings[6]
                , (com.selrevik.video.ui.FrescoView) bindings[2]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                );
        // the length view has no field but is still type-checked
        TextView lengthText = (TextView) bindings[5];
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 1 is the only dirty bit here, since invalidateAll is the only method that marks
                // this binding.
                mDirtyFlags = 1;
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for every id and stores nothing.
            return variableSet;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // With no expressions to apply, clearing the flags is the whole pass, after which
            // hasPendingBindings reports false.
            mDirtyFlags = 0;
        }
    }
}

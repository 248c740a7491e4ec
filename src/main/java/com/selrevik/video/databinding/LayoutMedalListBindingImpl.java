/*
 * Construction maps the four roots into slots and hands slots 0 to 3 to the base as medal icons 1
 * to 3 and the group. It then clears their tags, registers the binding and marks it dirty.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;

import com.selrevik.video.ui.FrescoView;

/**
 * Maps the 4 roots of layout_medal_list, tagged layout/layout_medal_list_0 to _3; it binds no
 * variables, so a pass only clears the dirty flag.
 */
public class LayoutMedalListBindingImpl extends LayoutMedalListBinding {

    /**
     * Takes an array of roots; mapBindings fills a four-slot array from their tags before the
     * private constructor runs.
     */
    public LayoutMedalListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private LayoutMedalListBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // root[0] becomes the single root view that the superclass keeps.
        super(bindingComponent, root[0]
            , (FrescoView) bindings[0]
            , (FrescoView) bindings[1]
            , (FrescoView) bindings[2]
            , (Group) bindings[3]
            );
        this.ivMedal1.setTag(null);
        this.ivMedal2.setTag(null);
        this.ivMedal3.setTag(null);
        this.groupMedal.setTag(null);
        // Registers the binding on every root in the array, so it can be found from any of them.
        setRootTag(root);
        // Sets the dirty flag to 1 and requests the first binding pass.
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
        // Accepts every id without storing it.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Zeroing the flags is the whole pass; no view is touched.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Construction maps both roots and passes slot 0 as the close button and slot 1 as the list to the
 * base. It then clears their tags, registers the binding on the roots and marks it dirty.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Maps the 2 roots of view_choose_episode, tagged layout/view_choose_episode_0 to _1; it binds no
 * variables, so a pass only clears the dirty flag.
 */
public class ViewChooseEpisodeBindingImpl extends ViewChooseEpisodeBinding {

    public ViewChooseEpisodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        // mapBindings fills a two-slot array from the roots' tags before the private constructor
        // casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ViewChooseEpisodeBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        super(bindingComponent, root[0]
            , (ImageView) bindings[0]
            , (RecyclerView) bindings[1]
            );
        this.close.setTag(null);
        this.recyclerView.setTag(null);
        // Registers the binding on each root view, so it can be looked up from either one.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Any nonzero value keeps hasPendingBindings true until the next pass.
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
        // Returns true for every id without storing anything.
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

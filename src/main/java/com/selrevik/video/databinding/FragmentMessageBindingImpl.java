/*
 * Binds the message screen layout: a top bar, a pull-to-refresh list, a loading view and an emoji
 * input row. mapBindings locates the views by id into an eleven-slot array, and the constructor
 * passes six of them to the parent. The binding holds no variables and observes nothing, so its
 * only state is one dirty bit, set by invalidateAll and cleared by executeBindings.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentMessageBindingImpl extends FragmentMessageBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 10 are assigned by id in the order listed, and slot 0 is kept for the root
        // view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.top_bar, 1);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.iv_back, 2);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.tv_title, 3);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.refresh_layout, 4);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.recycler_view, 5);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.loading_view, 6);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.input_container, 7);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.toggle_emoji, 8);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.emoji_input, 9);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.input_send, 10);
    }

    public FragmentMessageBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Eleven slots cover the root plus the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private FragmentMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go in the parent's parameter order: emoji input (9), input container (7), send
        // button (10), back button (2), list (5) and emoji toggle (8). The top bar, title, refresh
        // layout and loading view are located but not kept.
        super(bindingComponent, root
            , (com.vanniktech.emoji.EmojiEditText) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ImageButton) bindings[8]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // A single bit stands for everything. hasPendingBindings stays true until the next
                // executeBindings clears it.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        // No view has a bound expression, so clearing the flags ends the pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

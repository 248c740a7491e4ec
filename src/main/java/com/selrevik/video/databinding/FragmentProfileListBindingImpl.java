/*
 * Binds the profile list layout: a header with avatar, nickname, VIP, coin and medal views, a
 * list, and a top bar with a scan button. mapBindings finds eighteen views by id into a
 * nineteen-slot array, and the constructor casts twelve of them for the parent, so each cast here
 * must match the view class in the layout. There are no variables or observed fields.
 * invalidateAll sets one bit, hasPendingBindings reports it, and executeBindings clears it without
 * touching any view.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentProfileListBindingImpl extends FragmentProfileListBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id gets its own slot from 1 to 18 in the order listed, with slot 0 kept for the
        // root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.top_bar_bg, 1);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.status_bar_split, 2);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.dv_avatar, 3);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.tv_nickname, 4);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.iv_vip, 5);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.tv_vip_expired, 6);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.iv_vip_expired_arrow, 7);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.iv_coin, 8);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.tv_coin, 9);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.iv_medal, 10);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.iv_medal_title, 11);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.layout_medal_list, 12);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.iv_medal_arrow, 13);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.group_medal, 14);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.top_bg_guideline, 15);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.recycler_view, 16);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.top_bar, 17);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.iv_scan, 18);
    }

    public FragmentProfileListBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // 19 is the slot count: the root plus eighteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }
    private FragmentProfileListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The avatar in slot 3 is cast to FrescoView and the medal list in slot 12 to
        // MedalListLayout, so a layout that declares other classes there fails at construction.
        // Slots 1, 10, 11, 13, 15 and 17 are mapped but not passed.
        super(bindingComponent, root
            , (com.selrevik.video.ui.FrescoView) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (android.widget.ImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (com.selrevik.video.view.MedalListLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // The binding is attached to the root before the first invalidate, so a lookup from the
        // root view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // One bit covers the whole layout, since there are no variables or fields to track
                // separately.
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
        // Nothing is observed here, so the result is always false and no rebind follows a field
        // change.
        return false;
    }

    @Override
    public final void executeBindings() {
        // No view here has a bound expression, so clearing is the whole pass. It makes
        // hasPendingBindings return false until invalidateAll runs again.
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

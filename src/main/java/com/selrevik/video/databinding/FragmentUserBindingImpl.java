/*
 * Locates the views of a profile layout by id in one pass at construction. Each slot is cast to
 * its widget type and handed to the base binding in the base constructor's parameter order, not in
 * slot order. No variables are bound, so the dirty flag only tracks whether a rebind is pending:
 * construction and invalidateAll set it, hasPendingBindings tests it and executeBindings clears it
 * without touching any view. Every access to the flag is synchronized on the instance.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.olcs.R;

public class FragmentUserBindingImpl extends FragmentUserBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots run from 1 to 39 in the order the ids are put, and slot 0 is kept for the root,
        // hence the array size 40 in mapBindings. A slot at or above that size would not fit the
        // array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbarLayout, 2);
        sViewsWithIds.put(R.id.iv_icon_wreath, 3);
        sViewsWithIds.put(R.id.iv_icon, 4);
        sViewsWithIds.put(R.id.iv_icon_crown, 5);
        sViewsWithIds.put(R.id.following_container, 6);
        sViewsWithIds.put(R.id.following_title, 7);
        sViewsWithIds.put(R.id.following_count, 8);
        sViewsWithIds.put(R.id.followers_container, 9);
        sViewsWithIds.put(R.id.followers_title, 10);
        sViewsWithIds.put(R.id.followers_count, 11);
        sViewsWithIds.put(R.id.tv_user_name, 12);
        sViewsWithIds.put(R.id.iv_vip, 13);
        sViewsWithIds.put(R.id.iv_user_level, 14);
        sViewsWithIds.put(R.id.iv_coin, 15);
        sViewsWithIds.put(R.id.tv_coin, 16);
        sViewsWithIds.put(R.id.tv_user_desc, 17);
        sViewsWithIds.put(R.id.tv_following, 18);
        sViewsWithIds.put(R.id.iv_medal, 19);
        sViewsWithIds.put(R.id.iv_medal_title, 20);
        sViewsWithIds.put(R.id.layout_medal_list, 21);
        sViewsWithIds.put(R.id.iv_medal_arrow, 22);
        sViewsWithIds.put(R.id.group_medal, 23);
        sViewsWithIds.put(R.id.tv_user_signature, 24);
        sViewsWithIds.put(R.id.fans_top_level_container, 25);
        sViewsWithIds.put(R.id.tv_fans_title, 26);
        sViewsWithIds.put(R.id.tv_fans_count, 27);
        sViewsWithIds.put(R.id.tab_layout, 28);
        sViewsWithIds.put(R.id.viewPager, 29);
        sViewsWithIds.put(R.id.title_bar, 30);
        sViewsWithIds.put(R.id.iv_back, 31);
        sViewsWithIds.put(R.id.ll_bar_username_container, 32);
        sViewsWithIds.put(R.id.iv_bar_icon, 33);
        sViewsWithIds.put(R.id.tv_bar_username, 34);
        sViewsWithIds.put(R.id.tv_bar_user_level, 35);
        sViewsWithIds.put(R.id.bar_iv_vip, 36);
        sViewsWithIds.put(R.id.iv_edit, 37);
        sViewsWithIds.put(R.id.tab_layout_secondary, 38);
        sViewsWithIds.put(R.id.bar_shadow, 39);
    }

    public FragmentUserBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Example: the view with id tv_bar_username is stored at slot 34 and later cast to
        // TextView in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 40, null, sViewsWithIds));
    }

    /**
     * Receives the filled array. Each cast must match the widget actually at that id in the
     * layout, or it throws ClassCastException while the binding is built.
     */
    private FragmentUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order, so the second one is slot 36 (bar_iv_vip) and
        // the third is slot 39 (bar_shadow). Swapping two arguments of the same type would bind
        // views to the wrong fields.
        super(bindingComponent, root
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[36]
                , (android.view.View) bindings[39]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
                , (android.widget.TextView) bindings[11]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
                , (android.widget.TextView) bindings[8]
                , (androidx.constraintlayout.widget.Group) bindings[23]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
                , (com.selrevik.video.ui.FrescoView) bindings[33]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[37]
                , (com.selrevik.video.ui.FrescoView) bindings[4]
                , (com.selrevik.video.ui.FrescoView) bindings[5]
                , (com.selrevik.video.ui.FrescoView) bindings[3]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[14]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
                , (com.selrevik.video.view.MedalListLayout) bindings[21]
                , (android.widget.LinearLayout) bindings[32]
                , (com.google.android.material.tabs.TabLayout) bindings[28]
                , (com.google.android.material.tabs.TabLayout) bindings[38]
                , (com.selrevik.video.view.FSTopBar) bindings[30]
                , (com.selrevik.video.wigets.NestedCollapsingToolbarLayout) bindings[2]
                , (android.widget.TextView) bindings[35]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[16]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
                , (android.widget.TextView) bindings[12]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
                , (androidx.viewpager2.widget.ViewPager2) bindings[29]
        );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // The root's layout tag was cleared on the line above; this stores the binding itself as
        // the root's tag so it can be found again from the root view.
        setRootTag(root);
        // Runs after the field initializers, so it overwrites the all-ones start value with 1 and
        // then asks for a rebind.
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
            // Any set bit means a rebind is pending, so both the all-ones start value and the 1
            // from invalidateAll report true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so no field callback marks this binding dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        // Only clears the flag; no view is updated. After this, hasPendingBindings returns false
        // until invalidateAll runs again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Maps the settings screen's 40 views into typed fields of its base binding, with no variables or
 * expressions. mapBindings fills a 40-slot array, the private constructor casts the slots it
 * passes up and clears the root's tag, and the binding then only tracks whether a pass is pending.
 * executeBindings has no views to update, so a pass just clears the dirty flags.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrevik.video.olcs.R;

public class ActivitySettingBindingImpl extends ActivitySettingBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; every other view has an id and gets a slot from 1 to 39, which is
        // why the array size is 40. Only some of these slots are passed to the base constructor;
        // the rest are mapped but kept in no field here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_bar, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.cl_app_path, 4);
        sViewsWithIds.put(R.id.tv_app_path, 5);
        sViewsWithIds.put(R.id.iv_app_path_arrow, 6);
        sViewsWithIds.put(R.id.split_download_path, 7);
        sViewsWithIds.put(R.id.cl_cat_2, 8);
        sViewsWithIds.put(R.id.tv_cat_2, 9);
        sViewsWithIds.put(R.id.tv_cat_2_desc, 10);
        sViewsWithIds.put(R.id.cb_cat_2, 11);
        sViewsWithIds.put(R.id.split_cat_2, 12);
        sViewsWithIds.put(R.id.cl_test_host, 13);
        sViewsWithIds.put(R.id.tv_test_host, 14);
        sViewsWithIds.put(R.id.tv_test_host_desc, 15);
        sViewsWithIds.put(R.id.cb_test_host, 16);
        sViewsWithIds.put(R.id.split_test_host, 17);
        sViewsWithIds.put(R.id.cl_media_codec_only, 18);
        sViewsWithIds.put(R.id.tv_media_codec_only, 19);
        sViewsWithIds.put(R.id.cb_media_codec_only, 20);
        sViewsWithIds.put(R.id.split_media_codec_only, 21);
        sViewsWithIds.put(R.id.cl_prefer_software, 22);
        sViewsWithIds.put(R.id.tv_prefer_software, 23);
        sViewsWithIds.put(R.id.tv_prefer_software_desc, 24);
        sViewsWithIds.put(R.id.cb_prefer_software, 25);
        sViewsWithIds.put(R.id.split_prefer_software, 26);
        sViewsWithIds.put(R.id.cl_feedback, 27);
        sViewsWithIds.put(R.id.tv_feedback, 28);
        sViewsWithIds.put(R.id.iv_feedback_arrow, 29);
        sViewsWithIds.put(R.id.view_card_2, 30);
        sViewsWithIds.put(R.id.cl_version, 31);
        sViewsWithIds.put(R.id.tv_version, 32);
        sViewsWithIds.put(R.id.iv_version_arrow, 33);
        sViewsWithIds.put(R.id.split_version, 34);
        sViewsWithIds.put(R.id.cl_sign_out, 35);
        sViewsWithIds.put(R.id.tv_sign_out, 36);
        sViewsWithIds.put(R.id.iv_sign_out_arrow, 37);
        sViewsWithIds.put(R.id.view_bottom_placeholder, 38);
        sViewsWithIds.put(R.id.view_cover, 39);
    }

    public ActivitySettingBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // There are no included layouts, so null is passed for the includes table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, null, sViewsWithIds));
    }
    private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the base class constructor: four check boxes, eight
        // ConstraintLayouts, the back icon, four plain views and two text views.
        super(bindingComponent, root
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.CheckBox) bindings[20]
            , (android.widget.CheckBox) bindings[25]
            , (android.widget.CheckBox) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[17]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[32]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // The root's mapping tag is cleared first; setRootTag then ties the root view to this
        // binding.
        setRootTag(root);
        // Sets the single dirty bit so the first pass is scheduled.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses, and it stands for everything.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means a rebind was requested and executeBindings has not yet cleared the
            // flag.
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
        // No observable fields are registered, so no field change triggers a rebind.
        return false;
    }


    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing to bind; clearing under the lock makes hasPendingBindings report false after
            // the pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}

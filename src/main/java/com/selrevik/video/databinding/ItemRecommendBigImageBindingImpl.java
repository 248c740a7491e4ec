/*
 * Holds the views of a large-image recommendation item that has no bound data. Six child views are
 * found by id. The cover, bottom-right text, title and description are handed to the superclass,
 * while the blur background and video container are mapped but not passed on. invalidateAll sets
 * the single dirty bit, and executeBindings clears it without writing to any view.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.olcs.R;
import com.selrevik.video.ui.FrescoView;

public class ItemRecommendBigImageBindingImpl extends ItemRecommendBigImageBinding {

    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        // Fills slots 1 to 6; slots 1 and 2 are not passed to the superclass.
        VIEWS_WITH_IDS.put(R.id.dv_video_blur_bg, 1);
        VIEWS_WITH_IDS.put(R.id.fl_video_container, 2);
        VIEWS_WITH_IDS.put(R.id.dv_game_cover, 3);
        VIEWS_WITH_IDS.put(R.id.tv_bottom_right, 4);
        VIEWS_WITH_IDS.put(R.id.tv_title, 5);
        VIEWS_WITH_IDS.put(R.id.tv_desc, 6);
    }

    public long mDirtyFlags = -1L;

    public ItemRecommendBigImageBindingImpl(@NonNull View root,
                                            @Nullable DataBindingComponent bindingComponent) {
        // Seven slots: the root in 0 and the six id-mapped views in 1 to 6.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, VIEWS_WITH_IDS));
    }

    private ItemRecommendBigImageBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // The superclass receives the slots in the order 3, 4, 6, 5: cover, bottom-right text,
        // description, title.
        super(bindingComponent, root, (FrescoView) bindings[3], (TextView) bindings[4],
                (TextView) bindings[6], (TextView) bindings[5]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the flag and requests the first rebind.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Clears the flag; no views are written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True only between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the only flag.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variable id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

}

/*
 * Holds the views of a recommendation banner item that has no bound data. The Banner and two
 * TextViews are found by id and handed to the superclass. invalidateAll sets the single dirty bit
 * and requests a rebind, and executeBindings only clears that bit. Any banner content or text
 * therefore comes from outside this class.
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
import com.youth.banner.Banner;

public class ItemRecommendBannerBindingImpl extends ItemRecommendBannerBinding {

    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        // The banner and the two TextViews are found by id into slots 1 to 3; none of them carries
        // a bound value.
        VIEWS_WITH_IDS.put(R.id.banner, 1);
        VIEWS_WITH_IDS.put(R.id.current_banner_info, 2);
        VIEWS_WITH_IDS.put(R.id.current_banner_index, 3);
    }

    public long mDirtyFlags = -1L;

    public ItemRecommendBannerBindingImpl(@NonNull View root,
                                          @Nullable DataBindingComponent bindingComponent) {
        // Four slots: the root in 0, the banner in 1, current_banner_info in 2 and
        // current_banner_index in 3.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEWS_WITH_IDS));
    }

    private ItemRecommendBannerBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // The superclass takes them in the order banner, index view, info view.
        super(bindingComponent, root, (Banner) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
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

/*
 * Binds the episode detail layout by looking up its ad view, tab layout, input-state container and
 * view pager for the fragment to drive; no variables are declared and no data is bound.
 * invalidateAll sets one dirty bit and requests a rebind. executeBindings only clears that bit,
 * and hasPendingBindings reports whether it is still set.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.selrevik.video.olcs.R;
import com.selrevik.video.wigets.AdView;

public class FragmentEpisodeDetailBindingImpl extends FragmentEpisodeDetailBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps layout ids to slots 1 to 9 of the bindings array; slot 0 holds the root
        // ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_view, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.danmu_input_state_container, 3);
        sViewsWithIds.put(R.id.danmu_input_state, 4);
        sViewsWithIds.put(R.id.bg_danmu_input_state_container, 5);
        sViewsWithIds.put(R.id.group_danmu_input, 6);
        sViewsWithIds.put(R.id.view_pager, 7);
        sViewsWithIds.put(R.id.bar_shadow, 8);
        sViewsWithIds.put(R.id.comment_pop_up_mask, 9);
    }

    public FragmentEpisodeDetailBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings returns ten slots. The base constructor receives the ad view, input-state
        // container, tab layout and view pager from slots 1, 3, 2 and 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private FragmentEpisodeDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AdView) bindings[1]
            , (LinearLayoutCompat) bindings[3]
            , (TabLayout) bindings[2]
            , (ViewPager2) bindings[7]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The only flag is 0x1. Assigning it replaces the all-ones initial value, so
                // hasPendingBindings returns true until the next executeBindings.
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
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // With nothing to bind, the pass consists only of clearing the flags under the same
            // lock the other methods use.
            mDirtyFlags = 0;
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

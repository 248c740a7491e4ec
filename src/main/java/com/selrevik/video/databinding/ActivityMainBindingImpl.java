/*
 * Binds the main screen layout: a FrameLayout root holding a motion layout, a pager, video
 * players, cast and scan controls and popup containers. The constructor resolves all twenty views
 * with ids into a 21-slot array in one pass and passes fifteen of them, each cast to its type, to
 * the superclass. There are no variables, so later binding passes only reset the dirty flags.
 */
package com.selrevik.video.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrevik.video.olcs.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // desc_container, movie_detail_fragment_container, popup_container, popup_content and
        // keyboard_helper get slots 6, 12, 15, 16 and 17 but are not passed to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.motionLayout, 1);
        sViewsWithIds.put(R.id.main_pager, 2);
        sViewsWithIds.put(R.id.top_image_container, 3);
        sViewsWithIds.put(R.id.iv_close_video, 4);
        sViewsWithIds.put(R.id.iv_control_video, 5);
        sViewsWithIds.put(R.id.desc_container, 6);
        sViewsWithIds.put(R.id.series_name, 7);
        sViewsWithIds.put(R.id.episode_name, 8);
        sViewsWithIds.put(R.id.video_view, 9);
        sViewsWithIds.put(R.id.upnp_video_view, 10);
        sViewsWithIds.put(R.id.mini_progressbar, 11);
        sViewsWithIds.put(R.id.movie_detail_fragment_container, 12);
        sViewsWithIds.put(R.id.bottom_nav, 13);
        sViewsWithIds.put(R.id.tv_dot, 14);
        sViewsWithIds.put(R.id.popup_container, 15);
        sViewsWithIds.put(R.id.popup_content, 16);
        sViewsWithIds.put(R.id.keyboard_helper, 17);
        sViewsWithIds.put(R.id.keyboard_mask, 18);
        sViewsWithIds.put(R.id.scan_button, 19);
        sViewsWithIds.put(R.id.iv_cast_device, 20);
    }

    public ActivityMainBindingImpl(@NonNull android.view.View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Each cast must match the view type in the layout; for example slot 9 must be a
        // VideoPlayer and slot 1 an ExcludeTouchRegionMotionLayout, or construction throws
        // ClassCastException.
        super(bindingComponent, root
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[18]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            , (android.widget.ProgressBar) bindings[11]
            , (com.selrevik.video.view.ExcludeTouchRegionMotionLayout) bindings[1]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.view.View) bindings[14]
            , (com.selrevik.video.activity.detail.UpnpControlLayout) bindings[10]
            , (com.selrevik.video.wigets.gsyvideo.VideoPlayer) bindings[9]
            );
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        // Tags the root so that the binding can later be found from its view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because this binding has no inputs other than a full
                // invalidation.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id reports success even though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Only the flags are reset; no view is written here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

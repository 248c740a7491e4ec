/*
 * Shows a series label in a download row and colors it by a selected flag. The constructor maps
 * three slots: the root at 0, the series text view at 1 found by its tag, and the download item
 * view at 2 from sViewsWithIds. setSelected, or setVariable with id 12, stores the flag, sets bit
 * 0x1 and requests a rebind. executeBindings then takes and clears the flags under the lock and
 * sets tvSeries' text color. The download item view goes to the base class, and no pass writes to
 * it.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.selrevik.video.olcs.R;

public class ItemDownloadSeriesBindingImpl extends ItemDownloadSeriesBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    /**
     * 0x1 is the selected bit and 0x2 the invalidation bit; -1 keeps everything pending until
     * invalidateAll sets 2.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.download_item_view, 2);
    }

    public ItemDownloadSeriesBindingImpl(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
    }

    private ItemDownloadSeriesBindingImpl(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root
                , (com.selrevik.video.view.DownloadItemView) bindings[2]
                , (android.widget.TextView) bindings[1]
                );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Cleared after lookup because tvSeries was located through its tag.
        this.tvSeries.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2;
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the selected id; other ids return false and change nothing.
        if (12 == variableId) {
            setSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setSelected(@Nullable Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Cleared in the same locked step as the read, so a setSelected during the pass sets a
            // new bit and causes another pass.
            mDirtyFlags = 0;
        }
        java.lang.Boolean selected = mSelected;
        int textViewAndroidColorColorAccentTextViewAndroidColorTextPrimary = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxSelected = false;

        if ((dirtyFlags & 0x3L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(selected)
                androidxDatabindingViewDataBindingSafeUnboxSelected = androidx.databinding.ViewDataBinding.safeUnbox(selected);
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxSelected) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // Example: selected = true gives colorAccent, while false or null gives
                // textPrimary, both resolved against tvSeries.
                textViewAndroidColorColorAccentTextViewAndroidColorTextPrimary = ((androidxDatabindingViewDataBindingSafeUnboxSelected) ? (getColorFromResource(tvSeries, R.color.colorAccent)) : (getColorFromResource(tvSeries, R.color.textPrimary)));
        }
        // Also true after invalidateAll alone, so the color is set on the first pass even before
        // any flag is set.
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvSeries.setTextColor(textViewAndroidColorColorAccentTextViewAndroidColorTextPrimary);
        }
    }
}

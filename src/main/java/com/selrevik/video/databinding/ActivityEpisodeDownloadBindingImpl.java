/*
 * Binds the episode download screen and drives the visibility of four views from two variables,
 * paused and allSelected. Each setter stores its value, sets its dirty bit, notifies observers and
 * requests a rebind. executeBindings later takes the accumulated bits under the object's lock and
 * updates only the views whose inputs changed. Views are resolved once by mapBindings into a
 * 16-slot array whose entries go to the superclass.
 */
package com.selrevik.video.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrevik.video.olcs.R;

import app.binding.ViewBindingAdapters;

public class ActivityEpisodeDownloadBindingImpl extends ActivityEpisodeDownloadBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 5 to 15 go to views with ids; slots 1 to 4 have no id entry and are filled with
        // the views that carry binding expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_bar, 5);
        sViewsWithIds.put(R.id.iv_back, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.tv_space_tips, 8);
        sViewsWithIds.put(R.id.cl_control, 9);
        sViewsWithIds.put(R.id.btn_start_pause, 10);
        sViewsWithIds.put(R.id.ic_download_pause, 11);
        sViewsWithIds.put(R.id.tv_download_pause, 12);
        sViewsWithIds.put(R.id.btn_select_all, 13);
        sViewsWithIds.put(R.id.btn_delete_history, 14);
        sViewsWithIds.put(R.id.recycler_view, 15);
    }

    public ActivityEpisodeDownloadBindingImpl(@NonNull android.view.View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }
    private ActivityEpisodeDownloadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags that were used to locate the four expression-bearing views, now that
        // mapping is done.
        this.selectStatus.setTag(null);
        this.selectedAll.setTag(null);
        this.status.setTag(null);
        this.statusExhibition.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Only the invalidate-all bit 0x4 is set, and executeBindings treats it as a
                // change to every input because each of its masks includes it.
                mDirtyFlags = 0x4L;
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
        // Id 11 is paused and id 8 is allSelected, matching the ids passed to
        // notifyPropertyChanged. The value must be a non-null Boolean because it is unboxed on the
        // way in, and any other id returns false.
        if (11 == variableId) {
            setPaused((Boolean) variable);
        }
        else if (8 == variableId) {
            setAllSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setPaused(boolean Paused) {
        this.mPaused = Paused;
        // The bit is ORed in under the lock, so a concurrent executeBindings cannot lose it
        // between its read and its reset.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public final void setAllSelected(boolean AllSelected) {
        this.mAllSelected = AllSelected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen under the lock, so a setter that runs during this pass
            // marks the binding dirty again and its change is not dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean paused = mPaused;
        boolean allSelected = mAllSelected;
        boolean selectedAllVisible = false;
        boolean notPaused;

        if ((dirtyFlags & 0x7L) != 0) {
                // read !paused
                notPaused = !paused;
            // Bits 0x8 and 0x10 record in the local copy which way !paused went, as listed in the
            // flag mapping below.
            if((dirtyFlags & 0x7L) != 0) {
                if(notPaused) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        else {
            notPaused = false;
        }
        // Example: paused false and allSelected true give true, while paused true gives false
        // whatever allSelected holds.
        if ((dirtyFlags & 0x7L) != 0) {
                // read !paused ? allSelected : false
                selectedAllVisible = notPaused ? allSelected : false;
        }
        // Mask 0x5 means paused or invalidate-all, so a change to allSelected alone skips these
        // three views. With paused true, selectStatus and statusExhibition receive true and status
        // receives false.
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindingAdapters.bindVisibleGone(this.selectStatus, paused);
            ViewBindingAdapters.bindVisibleGone(this.status, notPaused);
            ViewBindingAdapters.bindVisibleGone(this.statusExhibition, paused);
        }
        // selectedAll depends on both variables, so any of the three low bits triggers it.
        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindingAdapters.bindVisibleGone(this.selectedAll, selectedAllVisible);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): paused
        flag 1 (0x2L): allSelected
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L): !paused is false
        flag 4 (0x10L): !paused is true
    flag mapping end*/
}

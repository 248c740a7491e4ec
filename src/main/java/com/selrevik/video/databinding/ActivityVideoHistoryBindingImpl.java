/*
 * Binds the history screen to three variables: an editing flag, a select-all flag and a page
 * state. Setters store the value, set their bit (0x1 editing, 0x2 select-all, 0x4 state) under the
 * lock and request a rebind; invalidateAll sets 0x8 for everything. executeBindings sets
 * tvEditing, tvEdit and editBar from editing, and shows tvTotal only outside editing when
 * select-all is set. It also passes the state to the loading view.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrevik.video.olcs.R;

import app.binding.ViewBindingAdapters;

public class ActivityVideoHistoryBindingImpl extends ActivityVideoHistoryBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 5 belong to the root and the five views with bindings; views with ids only
        // take 6 to 12, for 13 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_bar, 6);
        sViewsWithIds.put(R.id.iv_back, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.btn_select_all, 9);
        sViewsWithIds.put(R.id.btn_delete_history, 10);
        sViewsWithIds.put(R.id.refresh_layout, 11);
        sViewsWithIds.put(R.id.recycler_view, 12);
    }

    public ActivityVideoHistoryBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private ActivityVideoHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (com.selrevik.video.view.PageLoadingView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[8]
            );
        // Tags are cleared on the five bound views and the root after mapping; the other slots
        // keep only their ids.
        this.tvEditing.setTag(null);
        this.tvTotal.setTag(null);
        this.tvEdit.setTag(null);
        this.editBar.setTag(null);
        this.pageLoadingView.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        if (11 == variableId) {
            // The casts unbox to boolean, so a null value for ids 11 or 8 throws
            // NullPointerException; ids other than 11, 8 and 9 return false.
            setEditing((boolean) variable);
        }
        else if (8 == variableId) {
            setSelectAll((boolean) variable);
        }
        else if (9 == variableId) {
            setLoadState((com.selrevik.video.view.PageState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setSelectAll(boolean SelectAll) {
        // Select-all only affects tvTotal, through the combined guard 0xb.
        this.mSelectAll = SelectAll;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public final void setLoadState(@Nullable com.selrevik.video.view.PageState LoadState) {
        // The state only reaches the loading view, under guard 0xc.
        this.mLoadState = LoadState;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public final void setEditing(boolean Editing) {
        // Editing has bit 0x1 and feeds every visibility below except the loading view.
        this.mEditing = Editing;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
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
            // Flags are taken and cleared under the lock, so setters running during the pass queue
            // a new one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean Editing = this.mEditing;
        boolean SelectAll = this.mSelectAll;
        com.selrevik.video.view.PageState loadState = this.mLoadState;
        boolean tvTotalVisibleVGONESelectAll = false;
        boolean EditingNot = false;

        if ((dirtyFlags & 0xbL) != 0) {
                EditingNot = !Editing;
                // 0x20 or 0x10 records which branch editing took in this pass.
                dirtyFlags |= EditingNot ? 0x20L : 0x10L;
        }
        // Example: editing false with select-all true passes true for tvTotal; editing true passes
        // false whatever select-all is.
        if ((dirtyFlags & 0xbL) != 0) {

                    // shown only while not editing
                    tvTotalVisibleVGONESelectAll = EditingNot ? SelectAll : false;
        }

        if ((dirtyFlags & 0x9L) != 0) {
            // tvEditing and editBar receive editing and tvEdit receives its inverse, so exactly
            // one of tvEditing and tvEdit is passed true.
            ViewBindingAdapters.bindVisibleGone(this.tvEditing, Editing);
            ViewBindingAdapters.bindVisibleGone(this.tvEdit, EditingNot);
            ViewBindingAdapters.bindVisibleGone(this.editBar, Editing);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            ViewBindingAdapters.bindVisibleGone(this.tvTotal, tvTotalVisibleVGONESelectAll);
        }
        // Guard 0xc runs only for a state change or a full invalidate.
        if ((dirtyFlags & 0xcL) != 0) {
            ViewBindingAdapters.showPage(this.pageLoadingView, loadState);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}

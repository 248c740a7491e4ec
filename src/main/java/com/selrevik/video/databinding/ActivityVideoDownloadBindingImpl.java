/*
 * Builds the downloaded-series binding from a view tree and keeps two views in step with the empty
 * and editable flags. The constructor maps the tree into 13 slots, hands most views to the base
 * class, keeps the hint from slot 1 for itself, then marks everything dirty. Each setter stores
 * its flag, sets one dirty bit and requests a rebind. executeBindings later takes and clears the
 * bits under the lock and updates only the views whose own bit or the invalidate-all bit is set.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevik.video.olcs.R;

import app.binding.ViewBindingAdapters;

/**
 * Shows the empty hint while empty is set, and the edit button only while editable is set.
 */
public class ActivityVideoDownloadBindingImpl extends ActivityVideoDownloadBinding {

    /**
     * Maps view ids to slots in the array that mapBindings fills; slots 1 and 2 are missing from
     * it because those two views are the bound ones whose tags are cleared in the constructor.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and 1 to 2 are the bound views, so the id-only views start at 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 3);
        sViewsWithIds.put(R.id.space_info, 4);
        sViewsWithIds.put(R.id.list, 5);
        sViewsWithIds.put(R.id.select_all, 6);
        sViewsWithIds.put(R.id.delete, 7);
        sViewsWithIds.put(R.id.clear, 8);
        sViewsWithIds.put(R.id.cancel, 9);
        sViewsWithIds.put(R.id.download_all, 10);
        sViewsWithIds.put(R.id.download_all_icon, 11);
        sViewsWithIds.put(R.id.download_all_text, 12);
    }
    /**
     * The empty hint from slot 1; only this class writes to it, so the base class has no field for
     * it.
     */
    @NonNull
    private final TextView mboundView1;

    public ActivityVideoDownloadBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 13 slots: 0 is the root, 1 and 2 are the bound views, and 3 to 12 come from the ten ids
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    /**
     * Slot 2 is handed up as edit while slot 1 stays here; the other slots follow sViewsWithIds,
     * so R.id.cancel, put at 9, arrives in the base constructor as cancel.
     */
    private ActivityVideoDownloadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[3]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[10]
            , (ImageView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[2]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The tags of the root and both bound views are cleared once they are mapped, and
        // setRootTag then ties the root view to this binding.
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.edit.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit 0x4, replacing the all-ones starting value, so the first
        // executeBindings writes both views whatever the flags hold.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 0x4 is the invalidate-all bit; empty is 0x1 and editable 0x2.
            mDirtyFlags = 0x4L;
        }
        // requestRebind only schedules the work; the views change on a later executeBindings pass,
        // not inside this call.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll until executeBindings takes and clears the
            // flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // variable must be a non-null Boolean for the two known ids: null fails on unboxing and
        // any other type fails on the cast.
        boolean variableSet = true;
        // 5 is empty and 3 is edit in the variable ids.
        if (5 == variableId) {
            setEmpty((Boolean) variable);
        }
        else if (3 == variableId) {
            setEditable((Boolean) variable);
        }
        else {
            // An unknown id returns false and changes nothing, so the caller can tell that the
            // variable is not in this layout.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setEmpty(boolean Empty) {
        // The value is stored first and the dirty bit is set under the lock that executeBindings
        // takes, so a pending pass cannot clear the bit and miss the new value.
        this.mEmpty = Empty;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The 5 here matches the id that setVariable routes to setEmpty, so observers and
        // setVariable use one id for empty.
        notifyPropertyChanged(5);
        // Several setter calls before the next pass merge into one executeBindings, because each
        // one only ORs in its bit.
        super.requestRebind();
    }

    @Override
    public final void setEditable(boolean Editable) {
        // Same steps as setEmpty, with bit 0x2 and id 3.
        this.mEditable = Editable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding observes no fields, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter that runs during this
            // pass sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x5 means empty or invalidate-all. After invalidateAll (0x4) both checks pass; after
        // setEmpty alone (0x1) only the hint is updated, since 0x1 & 0x6 is 0.
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindingAdapters.bindVisibleGone(this.mboundView1, mEmpty);
        }
        // 0x6 means editable or invalidate-all; after setEditable alone (0x2), only this branch
        // runs.
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindingAdapters.bindVisibleGone(this.edit, mEditable);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds a region sheet layout built from Sheets library views: month and year containers,
 * spinners, value views and recycler views, plus a region_selected SheetsValue. Eleven ids are
 * mapped into slots 1 to 11 of a 12-slot array, and the views are cast and handed to the
 * superclass. No values are bound, so the class only keeps a pending-rebind flag. invalidateAll,
 * called last in the constructor, schedules executeBindings, which clears mDirtyFlags.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.maxkeppeler.sheets.core.views.SheetsContent;
import com.maxkeppeler.sheets.core.views.SheetsRecyclerView;
import com.maxkeppeler.sheets.core.views.SheetsValue;
import com.selrevik.video.olcs.R;

public class SheetsRegionBindingImpl extends SheetsRegionBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These slot numbers fix where each view lands in the bindings array. The constructor
        // reads the same slots, so changing one means changing both.
        sViewsWithIds.put(R.id.infoContainer, 1);
        sViewsWithIds.put(R.id.region_selected, 2);
        sViewsWithIds.put(R.id.monthContainer, 3);
        sViewsWithIds.put(R.id.valueSpinnerMonth, 4);
        sViewsWithIds.put(R.id.monthSpinner, 5);
        sViewsWithIds.put(R.id.yearContainer, 6);
        sViewsWithIds.put(R.id.valueSpinnerYear, 7);
        sViewsWithIds.put(R.id.yearSpinner, 8);
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(R.id.yearsRecyclerView, 10);
        sViewsWithIds.put(R.id.monthsRecyclerView, 11);
    }

    public SheetsRegionBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private SheetsRegionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order. For example,
        // monthContainer from slot 3 comes first and region_selected from slot 2 comes fourth.
        super(bindingComponent, root
            , (ConstraintLayout) bindings[3]
            , (AppCompatCheckBox) bindings[5]
            , (SheetsRecyclerView) bindings[11]
            , (SheetsValue) bindings[2]
            , (SheetsContent) bindings[4]
            , (SheetsContent) bindings[7]
            , (ConstraintLayout) bindings[6]
            , (AppCompatCheckBox) bindings[8]
            , (SheetsRecyclerView) bindings[10]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs after setRootTag, so the first scheduled rebind belongs to a binding already
        // attached to its root.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

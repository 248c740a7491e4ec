/*
 * Binds a list selection dialog layout to typed superclass fields, without bound expressions. The
 * table below sends eight ids to slots 1 to 8, and mapBindings fills nine slots with the root at
 * 0. The private constructor passes six views on, clears the root tag, stores the binding on the
 * root and schedules a rebind. Afterwards, one lock-guarded dirty bit is the only state.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevik.video.olcs.R;

public class DialogSelectListBindingImpl extends DialogSelectListBinding  {

    @Nullable
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    static {
        // Slot numbers are the indexes the constructor reads, so changing one here means changing
        // the matching cast.
        viewIndexMap.put(R.id.tv_title, 1);
        viewIndexMap.put(R.id.iv_sort, 2);
        viewIndexMap.put(R.id.tv_sort_text, 3);
        viewIndexMap.put(R.id.tv_quick_locate, 4);
        viewIndexMap.put(R.id.close, 5);
        viewIndexMap.put(R.id.sort_group, 6);
        viewIndexMap.put(R.id.recycler_view, 7);
        viewIndexMap.put(R.id.bar_shadow, 8);
    }

    public DialogSelectListBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, viewIndexMap));
    }
    private DialogSelectListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The Group in bindings[6] is a ConstraintLayout helper; slots 5 and 8 are mapped but not
        // passed on.
        super(bindingComponent, root
            , (ImageView) bindings[2]
            , (RecyclerView) bindings[7]
            , (Group) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Reports success for any id; nothing is stored.
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Only clears the flags, so hasPendingBindings returns false until the next
            // invalidateAll.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}

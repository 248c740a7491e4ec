/*
 * Binds the episode selection dialog's views to typed fields of its superclass, with no bound
 * expressions. mapBindings fills ten slots, the root plus nine ids. The private constructor passes
 * five of them on, clears the root's tag and schedules a first rebind. A dirty bit under this
 * object's lock then tracks whether executeBindings still has to run.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.selrevik.video.olcs.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DialogSelectEpisodeBindingImpl extends DialogSelectEpisodeBinding  {

    @Nullable
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    static {
        viewIndexMap.put(R.id.tv_title, 1);
        viewIndexMap.put(R.id.iv_sort, 2);
        viewIndexMap.put(R.id.tv_sort_text, 3);
        viewIndexMap.put(R.id.tv_quick_locate, 4);
        viewIndexMap.put(R.id.close, 5);
        viewIndexMap.put(R.id.sort_group, 6);
        viewIndexMap.put(R.id.magic_indicator, 7);
        viewIndexMap.put(R.id.view_pager, 8);
        viewIndexMap.put(R.id.bar_shadow, 9);
    }

    public DialogSelectEpisodeBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, viewIndexMap));
    }
    private DialogSelectEpisodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes bindings 2, 7, 4, 3 and 8 in the superclass parameter order; slots 1, 5, 6 and 9
        // are filled but not passed on.
        super(bindingComponent, root
            , (ImageView) bindings[2]
            , (MagicIndicator) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (ViewPager2) bindings[8]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Any earlier flag value, including the all-ones start, is replaced by bit 0x1.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction until executeBindings first runs, and again after
            // each invalidateAll.
            if (dirtyFlags != 0) {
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
        // Returns false for every change, as nothing here observes a field.
        return false;
    }


    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds the episode download dialog's views to typed fields of its superclass, with no bound
 * expressions. The public constructor runs mapBindings over 16 slots before calling the private
 * one, which casts the filled slots into the superclass and tags the root. After that, one
 * lock-guarded dirty bit is all the state: invalidateAll sets it and executeBindings clears it.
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
import androidx.viewpager2.widget.ViewPager2;

import com.selrevik.video.olcs.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DialogDownloadEpBindingImpl extends DialogDownloadEpBinding  {

    @Nullable
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    static {
        // Slot 0 is the root, and these fifteen ids take slots 1 to 15, giving the array length
        // 16.
        viewIndexMap.put(R.id.tv_title, 1);
        viewIndexMap.put(R.id.iv_sort, 2);
        viewIndexMap.put(R.id.tv_sort_text, 3);
        viewIndexMap.put(R.id.tv_quick_locate, 4);
        viewIndexMap.put(R.id.close, 5);
        viewIndexMap.put(R.id.sort_group, 6);
        viewIndexMap.put(R.id.ll_choose_resolution, 7);
        viewIndexMap.put(R.id.tv_resolution, 8);
        viewIndexMap.put(R.id.iv_resolution_arrow, 9);
        viewIndexMap.put(R.id.magic_indicator, 10);
        viewIndexMap.put(R.id.view_pager, 11);
        viewIndexMap.put(R.id.tv_all_download, 12);
        viewIndexMap.put(R.id.tv_download_list, 13);
        viewIndexMap.put(R.id.tv_download_count, 14);
        viewIndexMap.put(R.id.bar_shadow, 15);
    }

    public DialogDownloadEpBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, viewIndexMap));
    }
    private DialogDownloadEpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only twelve of the fifteen mapped slots are passed on: bindings[1], [5] and [6] are
        // filled by mapBindings but not handed to the superclass.
        super(bindingComponent, root
            , (View) bindings[15]
            , (ImageView) bindings[9]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[7]
            , (MagicIndicator) bindings[10]
            , (TextView) bindings[12]
            , (TextView) bindings[14]
            , (TextView) bindings[13]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (ViewPager2) bindings[11]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Scheduling the first rebind here makes hasPendingBindings true until executeBindings has
        // run once.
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
        // Returns true for every variable id and stores nothing.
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
            // With no expressions to evaluate, executing bindings only clears the flags, under the
            // same lock that invalidateAll uses.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}

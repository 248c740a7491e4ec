/*
 * Wraps a confirm dialog layout in a binding that exposes its views as typed fields and has no
 * bound expressions. The static id table tells mapBindings which slot each view fills, and the
 * private constructor passes those slots to the superclass. One dirty bit, guarded by this
 * object's lock, records a pending rebind: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.selrevik.framework.widgets.WrapContentScrollView;
import com.selrevik.video.olcs.R;
import com.selrevik.video.ui.FrescoView;
import com.vanniktech.emoji.EmojiTextView;

public class DialogConfirmBindingImpl extends DialogConfirmBinding  {

    @Nullable
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    static {
        // Slot 0 is kept for the root, so the nine ids fill slots 1 to 9 and mapBindings is asked
        // for 10.
        viewIndexMap.put(R.id.content_container, 1);
        viewIndexMap.put(R.id.image_content, 2);
        viewIndexMap.put(R.id.tv_msg, 3);
        viewIndexMap.put(R.id.remind, 4);
        viewIndexMap.put(R.id.group_normal_option, 5);
        viewIndexMap.put(R.id.tv_cancel, 6);
        viewIndexMap.put(R.id.tv_center, 7);
        viewIndexMap.put(R.id.tv_confirm, 8);
        viewIndexMap.put(R.id.iv_small_close, 9);
    }

    public DialogConfirmBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, viewIndexMap));
    }
    private DialogConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order: the scroll view in
        // bindings[1] comes before the root in bindings[0].
        super(bindingComponent, root
            , (WrapContentScrollView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (LinearLayoutCompat) bindings[5]
            , (FrescoView) bindings[2]
            , (AppCompatImageView) bindings[9]
            , (CheckBox) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (EmojiTextView) bindings[3]
            );
        // The root's layout tag is cleared after mapping, and setRootTag then stores this binding
        // on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This replaces the all-ones starting value, so once the binding is built the
                // flags hold exactly 1 until executeBindings runs.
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
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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

/*
 * Binds the email registration dialog's views to typed superclass fields; no expressions are
 * bound, so its only state is a dirty bit under this object's lock. The public constructor maps
 * twelve slots with mapBindings and passes them to the private constructor. That constructor hands
 * seven of them to the superclass, clears the root tag and schedules the first rebind.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.selrevik.video.olcs.R;
import com.vanniktech.emoji.EmojiTextView;

public class DialogEmailRegisterBindingImpl extends DialogEmailRegisterBinding  {

    @Nullable
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    static {
        // Slot 0 is the root and the eleven ids take slots 1 to 11, hence the length 12 below.
        viewIndexMap.put(R.id.tv_login_title, 1);
        viewIndexMap.put(R.id.edit_email_layout, 2);
        viewIndexMap.put(R.id.edit_email, 3);
        viewIndexMap.put(R.id.edit_vcode_layout, 4);
        viewIndexMap.put(R.id.edit_vcode, 5);
        viewIndexMap.put(R.id.edit_password_layout, 6);
        viewIndexMap.put(R.id.edit_password, 7);
        viewIndexMap.put(R.id.tv_get_code, 8);
        viewIndexMap.put(R.id.tv_register, 9);
        viewIndexMap.put(R.id.cb_read, 10);
        viewIndexMap.put(R.id.tv_read, 11);
    }

    public DialogEmailRegisterBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, viewIndexMap));
    }
    private DialogEmailRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 2, 4 and 6 are filled by mapBindings but not passed to the superclass.
        super(bindingComponent, root
            , (AppCompatCheckBox) bindings[10]
            , (EditText) bindings[3]
            , (EditText) bindings[7]
            , (EditText) bindings[5]
            , (TextView) bindings[8]
            , (EmojiTextView) bindings[11]
            , (TextView) bindings[9]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones value the field starts with, leaving only bit 0x1 set
                // until executeBindings clears it.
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
        // Reports every id as set without storing it.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so field changes never mark this binding dirty.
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

/*
 * Binds the email login dialog's views together with an included data-loading layout that has its
 * own binding. The include is mapped into slot 1 as an IncludeDataLoadingBinding and registered as
 * a contained binding. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each reach the child after handling this object's own state. Two flag bits are used: 0x2 for a
 * full invalidation and 0x1 for a reported change in the child.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.selrevik.video.olcs.R;
import com.vanniktech.emoji.EmojiTextView;

public class DialogEmailLoginBindingImpl extends DialogEmailLoginBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray viewIndexMap;
    static {
        // There are twelve slots in all; setIncludes says the view in slot 0, the root, holds one
        // include of layout include_data_loading, bound into slot 1.
        includes = new ViewDataBinding.IncludedLayouts(12);
        includes.setIncludes(0, 
            new String[] {"include_data_loading"},
            new int[] {1},
            new int[] {R.layout.include_data_loading});
        viewIndexMap = new SparseIntArray();
        // Ids start at 2 because slot 1 is taken by the include, so these ten ids fill slots 2 to
        // 11.
        viewIndexMap.put(R.id.tv_login_title, 2);
        viewIndexMap.put(R.id.edit_email_layout, 3);
        viewIndexMap.put(R.id.edit_email, 4);
        viewIndexMap.put(R.id.edit_password_layout, 5);
        viewIndexMap.put(R.id.edit_password, 6);
        viewIndexMap.put(R.id.tv_login, 7);
        viewIndexMap.put(R.id.cb_read, 8);
        viewIndexMap.put(R.id.tv_read, 9);
        viewIndexMap.put(R.id.tv_register, 10);
        viewIndexMap.put(R.id.tv_forget_password, 11);
    }

    public DialogEmailLoginBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewIndexMap));
    }
    private DialogEmailLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AppCompatCheckBox) bindings[8]
            , (IncludeDataLoadingBinding) bindings[1]
            , (EditText) bindings[4]
            , (EditText) bindings[6]
            , (TextView) bindings[11]
            , (TextView) bindings[7]
            , (EmojiTextView) bindings[9]
            , (TextView) bindings[10]
            );
        // Makes this binding the child's container, so the child's rebinds run through this
        // object.
        setContainedBinding(this.dataLoading);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Uses bit 0x2 so it stays apart from 0x1, which onChangeDataLoading sets; the
                // child is invalidated too because it keeps its own flags.
                dirtyFlags = 0x2L;
        }
        dataLoading.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the child also counts, even when this binding's own flags are clear.
        if (dataLoading.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        dataLoading.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included binding; every other id is ignored and returns
                // false.
                return onChangeDataLoading((IncludeDataLoadingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataLoading(IncludeDataLoadingBinding binding, int fieldId) {
        // field id 0 reports a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // The child's bindings run after this object's flags are cleared and outside the lock.
        executeBindingsOn(dataLoading);
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}

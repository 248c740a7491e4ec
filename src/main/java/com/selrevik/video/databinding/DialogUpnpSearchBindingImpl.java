/*
 * Binds this dialog layout's views to typed superclass fields, with no bound expressions. Five ids
 * map to slots 1 to 5 beside the root at 0, and three of those views go to the superclass. The
 * root tag is cleared before the binding is stored on the root and a first rebind is scheduled. A
 * single dirty bit guarded by this object's lock holds the pending state.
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
import com.selrevik.video.olcs.R;
import androidx.recyclerview.widget.RecyclerView;

public class DialogUpnpSearchBindingImpl extends DialogUpnpSearchBinding  {

    @Nullable
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    static {
        // title resolves through the imported R. The other ids use the app's R too, fully
        // qualified.
        viewIndexMap.put(R.id.title, 1);
        viewIndexMap.put(com.selrevik.video.olcs.R.id.pb_refresh, 2);
        viewIndexMap.put(com.selrevik.video.olcs.R.id.iv_close, 3);
        viewIndexMap.put(com.selrevik.video.olcs.R.id.rv_devices, 4);
        viewIndexMap.put(com.selrevik.video.olcs.R.id.tv_help, 5);
    }

    public DialogUpnpSearchBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIndexMap));
    }
    private DialogUpnpSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[3], [4] and [5] are passed; the title in slot 1 and the view in slot 2 are
        // mapped but unused here.
        super(bindingComponent, root
            , (ImageView) bindings[3]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[5]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets the flags to exactly 1 whatever they held, and requestRebind schedules
                // executeBindings.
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
        // Reached only when the flags are 0, after executeBindings has cleared them.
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
            // The whole rebind is this reset; no view values are set.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}

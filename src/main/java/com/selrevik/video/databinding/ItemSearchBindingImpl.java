/*
 * Binds the search item layout, whose root holds an included layout with its own binding,
 * IncludeSmallVerticalImage2Binding. Each lifecycle call is forwarded to that child: invalidateAll
 * invalidates it too, hasPendingBindings asks it after checking its own flags, setLifecycleOwner
 * passes the owner on, and executeBindings runs the child's pending bindings. When onFieldChange
 * reports local field 0 with field id 0, the parent sets its own dirty bit 0x1 so that it is
 * rebound as well.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.selrevik.video.olcs.R;

public class ItemSearchBindingImpl extends ItemSearchBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // Registers the include under the root at slot 0. Its binding goes to slot 1 of the 2-slot
        // bindings array, which is why the next constructor reads bindings[1].
        sIncludes.setIncludes(0, 
            new String[] {"include_small_vertical_image2"},
            new int[] {1},
            new int[] {R.layout.include_small_vertical_image2});
    }

    public ItemSearchBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, null));
    }
    private ItemSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (IncludeSmallVerticalImage2Binding) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // Makes this binding the container of the included one, so a rebind requested by the child
        // is routed through this binding.
        setContainedBinding(this.includeSmallVerticalImage2);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit here. 0x1 is kept for a change reported by the
                // included binding.
                mDirtyFlags = 0x2L;
        }
        includeSmallVerticalImage2.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeSmallVerticalImage2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeSmallVerticalImage2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included binding. Any other id is not handled and returns
                // false.
                return onChangeIncludeSmallVerticalImage2((IncludeSmallVerticalImage2Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeSmallVerticalImage2(IncludeSmallVerticalImage2Binding ItemSmallVerticalImage2, int fieldId) {
        // field id 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeSmallVerticalImage2);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

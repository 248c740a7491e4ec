/*
 * Builds a horizontal row from two copies of the same included image layout, kept as firstImage
 * and secondImage. The row registers both as contained bindings and forwards to them invalidation,
 * execution, pending checks and the lifecycle owner. Refreshing the row therefore refreshes both
 * images. mDirtyFlags uses bit 4 for a full invalidation and bits 1 and 2 for changes reported
 * under local field ids 0 and 1.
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

public class ItemRecommendSmallHorizontalImageBindingImpl extends ItemRecommendSmallHorizontalImageBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    static {
        // Four slots in all. Both includes sit inside the view in slot 1 and fill slots 2 and 3
        // with their own IncludeSmallHorizontalImageBinding objects.
        INCLUDES = new ViewDataBinding.IncludedLayouts(4);
        INCLUDES.setIncludes(1
            , new String[] {"include_small_horizontal_image", "include_small_horizontal_image"}
            , new int[] {2, 3}
            , new int[] {R.layout.include_small_horizontal_image,
            R.layout.include_small_horizontal_image});
    }

    /**
     * Bits 1 and 2 come from onFieldChange and bit 4 from invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public ItemRecommendSmallHorizontalImageBindingImpl(@NonNull View root,
                                                        @Nullable DataBindingComponent bindingComponent) {
        // There are no id-only views, so no id map is passed.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, null));
    }

    private ItemRecommendSmallHorizontalImageBindingImpl(View root, DataBindingComponent bindingComponent,
                                                         Object[] bindings) {
        super(bindingComponent, root, (IncludeSmallHorizontalImageBinding) bindings[2],
                (IncludeSmallHorizontalImageBinding) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        // Ties each included binding to this one so that its updates go through the row.
        setContainedBinding(this.firstImage);
        setContainedBinding(this.secondImage);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Executes each included binding right after clearing the row's flags, first then second.
        ViewDataBinding.executeBindingsOn(firstImage);
        ViewDataBinding.executeBindingsOn(secondImage);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The row counts as pending if it or either included binding still has work.
        if (firstImage.hasPendingBindings()) {
            return true;
        }
        if (secondImage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 4 marks a full invalidation. Both included bindings are invalidated too before
            // the row's rebind is requested.
            mDirtyFlags = 4L;
        }
        firstImage.invalidateAll();
        secondImage.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 sets bit 1 and local id 1 sets bit 2, in each case only for field id 0. Any
        // other combination returns false and leaves the flags unchanged.
        switch (localFieldId) {
            case 0 :
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                return onChangeVerticalImage1(fieldId);
        }
        return false;
    }

    /**
     * Sets bit 2 only for field id 0; executeBindings clears it with the other bits.
     */
    public final boolean onChangeVerticalImage1(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true for every variable id and stores nothing.
        return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner to both included bindings, so they follow the row's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        firstImage.setLifecycleOwner(lifecycleOwner);
        secondImage.setLifecycleOwner(lifecycleOwner);
    }
}

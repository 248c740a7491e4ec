/*
 * Builds a row from three copies of the same included vertical image layout, kept as firstImage,
 * secondImage and thirdImage. The row registers all three as contained bindings. It forwards
 * invalidation, execution, pending checks and the lifecycle owner to each of them in that order.
 * mDirtyFlags uses bit 8 for a full invalidation and bits 1, 2 and 4 for changes reported under
 * local field ids 0, 1 and 2.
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

public class ItemRecommendSmallVerticalImageBindingImpl extends ItemRecommendSmallVerticalImageBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    static {
        // Five slots in all. The three includes sit inside the view in slot 1 and fill slots 2 to
        // 4 with their own IncludeSmallVerticalImageBinding objects.
        INCLUDES = new ViewDataBinding.IncludedLayouts(5);
        INCLUDES.setIncludes(1
            , new String[] {"include_small_vertical_image", "include_small_vertical_image", "include_small_vertical_image"}
            , new int[] {2, 3, 4}
            , new int[] {R.layout.include_small_vertical_image,
            R.layout.include_small_vertical_image,
            R.layout.include_small_vertical_image});
    }

    /**
     * Bits 1, 2 and 4 come from onFieldChange and bit 8 from invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public ItemRecommendSmallVerticalImageBindingImpl(@NonNull View root,
                                                      @Nullable DataBindingComponent bindingComponent) {
        // There are no id-only views, so no id map is passed.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, null));
    }

    private ItemRecommendSmallVerticalImageBindingImpl(View root, DataBindingComponent bindingComponent,
                                                       Object[] bindings) {
        super(bindingComponent, root, (IncludeSmallVerticalImageBinding) bindings[2],
                (IncludeSmallVerticalImageBinding) bindings[3], (IncludeSmallVerticalImageBinding) bindings[4]);
        ((LinearLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        // Ties each included binding to this one so that its updates go through the row.
        setContainedBinding(this.firstImage);
        setContainedBinding(this.secondImage);
        setContainedBinding(this.thirdImage);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Executes the three included bindings in order after clearing the row's flags.
        ViewDataBinding.executeBindingsOn(firstImage);
        ViewDataBinding.executeBindingsOn(secondImage);
        ViewDataBinding.executeBindingsOn(thirdImage);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The row counts as pending if it or any of the three included bindings still has work.
        if (firstImage.hasPendingBindings()) {
            return true;
        }
        if (secondImage.hasPendingBindings()) {
            return true;
        }
        if (thirdImage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 8 marks a full invalidation. All three included bindings are invalidated before
            // the row's own rebind is requested.
            mDirtyFlags = 8L;
        }
        firstImage.invalidateAll();
        secondImage.invalidateAll();
        thirdImage.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 sets bit 1, local id 1 sets bit 2 and local id 2 sets bit 4, each only for
        // field id 0. Other ids return false and leave the flags unchanged.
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
            case 2 :
                return onChangeVerticalImage2(fieldId);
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

    /**
     * Sets bit 4 only for field id 0. This bit is distinct from the bit 8 used by invalidateAll,
     * so the two never collide.
     */
    public final boolean onChangeVerticalImage2(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 4L;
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
        // Passes the same owner to all three included bindings, so they follow the row's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        firstImage.setLifecycleOwner(lifecycleOwner);
        secondImage.setLifecycleOwner(lifecycleOwner);
        thirdImage.setLifecycleOwner(lifecycleOwner);
    }
}

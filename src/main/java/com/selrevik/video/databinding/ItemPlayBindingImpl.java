/*
 * Colors a play item's text by its selected state. setSelected, or setVariable with id 12, stores
 * the Boolean, sets dirty bit 0x1 and asks for a rebind. executeBindings later swaps out the bits
 * under the lock and sets textView's color. invalidateAll sets bit 0x2, so the color is applied
 * once even before any value is set.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrevik.video.olcs.R;

public class ItemPlayBindingImpl extends ItemPlayBinding {

    public ItemPlayBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Two slots, the root and textView, are both found by their tags, so no id map is passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }
    private ItemPlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[1]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // If no value has been set yet, selected is null on this pass, and safeUnbox turns
                // it into false, which gives textPrimary.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and leaves selected unchanged.
        if (12 == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setSelected(@Nullable java.lang.Boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean selected = this.selected;
        int textColor = 0;

        // For example, setSelected(TRUE) sets the flags to 0x1, the mask matches and colorAccent
        // is used, while setSelected(null) or FALSE gives textPrimary.
        if ((dirtyFlags & 0x3L) != 0) {



                // read safeUnbox(selected)
                boolean selected_1 = androidx.databinding.ViewDataBinding.safeUnbox(selected);
            // Bits 0x8 and 0x4 record which color branch was taken, only in the local copy of the
            // flags.
            if((dirtyFlags & 0x3L) != 0) {
                if(selected_1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // selected items use the accent color
                textColor = androidx.databinding.ViewDataBinding.getColorFromResource(this.textView, selected_1 ? R.color.colorAccent : R.color.textPrimary);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // textColor holds a color value resolved through textView's resources, not a resource
            // id.
            this.textView.setTextColor(textColor);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selected
        flag 1 (0x2L): null
        flag 2 (0x4L): safeUnbox(selected) ? R.color.colorAccent : R.color.textPrimary
        flag 3 (0x8L): safeUnbox(selected) ? R.color.colorAccent : R.color.textPrimary
    flag mapping end*/
}

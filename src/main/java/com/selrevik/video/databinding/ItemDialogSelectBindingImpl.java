/*
 * Colors a dialog row's text by its selected flag. The constructor maps the row into two slots,
 * the root and the text view, using no id table, clears their tags and schedules a first pass.
 * setSelected, or setVariable with id 12, stores the flag, sets bit 0x1 and requests a rebind.
 * executeBindings then takes the flags and picks the text color.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.selrevik.video.olcs.R;

public class ItemDialogSelectBindingImpl extends ItemDialogSelectBinding  {

    public long mDirtyFlags = -1L;

    public ItemDialogSelectBindingImpl(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The null id table means slots come only from tagged views: slot 0 is the root and slot 1
        // is the text view.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, null, null));
    }

    private ItemDialogSelectBindingImpl(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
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
                // 2 is the invalidation bit; together with the selected bit 0x1 it forms the 0x3
                // mask tested in executeBindings.
                mDirtyFlags = 2;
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the variable id for selected; other ids return false.
        if (12 == variableId) {
            setSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setSelected(@Nullable Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean selected = mSelected;
        int textViewAndroidColorColorAccentTextViewAndroidColorTextPrimary = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxSelected = false;

        if ((dirtyFlags & 0x3L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(selected)
                androidxDatabindingViewDataBindingSafeUnboxSelected = androidx.databinding.ViewDataBinding.safeUnbox(selected);
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxSelected) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // Example: selected = true gives colorAccent, while false or null gives
                // textPrimary, both resolved against the text view's resources.
                textViewAndroidColorColorAccentTextViewAndroidColorTextPrimary = ((androidxDatabindingViewDataBindingSafeUnboxSelected) ? (getColorFromResource(textView, R.color.colorAccent)) : (getColorFromResource(textView, R.color.textPrimary)));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.textView.setTextColor(textViewAndroidColorColorAccentTextViewAndroidColorTextPrimary);
        }
    }
}

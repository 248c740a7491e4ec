/*
 * Binds a device row in which a nullable Boolean variable, checked, picks the text colour of
 * tvDevice: the accent colour when true and white otherwise. setVariable accepts only variable id
 * 12. It stores the value, sets dirty bit 0x1, notifies observers and requests a rebind, while
 * invalidateAll sets bit 0x2. executeBindings copies and clears the flags under the lock and, when
 * either bit is set, resolves the colour resource against tvDevice and applies it.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.selrevik.video.olcs.R;

public class ItemUpnpDeviceBindingImpl extends ItemUpnpDeviceBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only tv_last_selected is found by id, in slot 2. Slot 1 is tvDevice, found by its
        // binding tag, which is why its tag is cleared in the constructor.
        sViewsWithIds.put(R.id.tv_last_selected, 2);
    }

    public ItemUpnpDeviceBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private ItemUpnpDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the slot-2 view before the slot-1 view, so the casts follow its
        // parameter order rather than slot order.
        super(bindingComponent, root
            , (TextView) bindings[2]
            , (AppCompatTextView) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.tvDevice.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
        if (12 == variableId) {
            this.checked = (java.lang.Boolean) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(12);
            super.requestRebind();
        }
        else {
            // Any other id returns false without touching the flags.
            variableSet = false;
        }
        return variableSet;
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
        java.lang.Boolean checked = this.checked;
        boolean checkedGetBoolean0 = false;
        int android_colorWhiteAndroid_colorColorAccentMboundView1AndroidColorCol = 0;

        // Mask 0x3 covers both the variable bit 0x1 and the invalidate-all bit 0x2, so the first
        // bind after construction also sets the colour. For example, with checked still null the
        // value is false and white is applied.
        if ((dirtyFlags & 0x3L) != 0) {

                if (checked != null) {
                    // read checked.booleanValue()
                    checkedGetBoolean0 = checked.booleanValue();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(checkedGetBoolean0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // accent color when checked, white otherwise
                android_colorWhiteAndroid_colorColorAccentMboundView1AndroidColorCol = ((checkedGetBoolean0) ? (getColorFromResource(tvDevice, R.color.colorAccent)) : (getColorFromResource(tvDevice, R.color.white)));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvDevice.setTextColor(android_colorWhiteAndroid_colorColorAccentMboundView1AndroidColorCol);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

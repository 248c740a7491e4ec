/*
 * Binds a ProfileItem onto a profile row: its text fills tvText, its dot count fills tvDot, and
 * its arrow flag shows or hides ivArrow. setVariable stores the item, sets bit 1 of mDirtyFlags
 * and requests a rebind, and invalidateAll sets bit 2. executeBindings then takes and clears those
 * bits under the lock. When either bit is set, it reads the item and writes all three views.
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
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selrevik.video.bean.parcel.ProfileItem;
import com.selrevik.video.olcs.R;

public class ItemProfileBindingImpl extends ItemProfileBinding {

    /**
     * Maps view ids to slots in the array that mapBindings fills. iv_icon and split_message_center
     * have no bound values and take slots 4 and 5, after the tagged views in slots 0 to 3.
     */
    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.iv_icon, 4);
        VIEWS_WITH_IDS.put(R.id.split_message_center, 5);
    }

    /**
     * Bit 1 marks a new profileItem and bit 2 a full invalidation, and mask 3 in executeBindings
     * tests both. It starts as all ones, but the constructor's invalidateAll replaces it with 2.
     */
    public long mDirtyFlags = -1L;

    public ItemProfileBindingImpl(@NonNull View root,
                                  @Nullable DataBindingComponent bindingComponent) {
        // Six slots: the root, tvText, ivArrow and tvDot in slots 0 to 3, then the two id-only
        // views.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEWS_WITH_IDS));
    }

    private ItemProfileBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root, (ConstraintLayout) bindings[0], (ImageView) bindings[2],
                (TextView) bindings[3], (TextView) bindings[1]);
        // Clears the tags that located each bound view.
        this.clRoot.setTag(null);
        this.ivArrow.setTag(null);
        this.tvDot.setTag(null);
        this.tvText.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the views start from the null-item state until an item is
        // set.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags in one locked step. A change made while binding then sets
        // fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        int arrowVisibility = 0;
        String text = null;
        java.lang.String dptFormatTvText = null;
        int dot = 0;
        boolean arrow = false;
        boolean tvTextShowMessage = false;
        com.selrevik.video.bean.parcel.ProfileItem item = profileItem;

        // With a null item the defaults stay: the arrow is hidden, the text is null and dot 0 is
        // shown as "0".
        if ((dirtyFlags & 3L) != 0) {
            if (item != null) {
                // read profileItem.arrow
                arrow = item.getArrow();
                // read profileItem.text
                text = item.getText();
                // read profileItem.dot
                dot = item.getDot();
            }
            // Bits 16 and 32 record which arrow branch was taken; nothing below reads them.
            if ((dirtyFlags & 3L) != 0) {
                if (arrow) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }


            // read profileItem.arrow ? View.VISIBLE : View.GONE
            arrowVisibility = ((arrow) ? (View.VISIBLE) : (View.GONE));
            // counts above 99 are shown as "99+"
            tvTextShowMessage = dot > 99;
            // Bit 8 selects the "99+" text and bit 4 the plain number. For example, dot 150 sets
            // bit 8, while dot 99 sets bit 4 and shows "99".
            if ((dirtyFlags & 3L) != 0) {
                if (tvTextShowMessage) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
        }
        // The number is formatted only when bit 4 says it will be shown.
        if ((dirtyFlags & 4L) != 0) {
            dptFormatTvText = String.valueOf(dot);
        }

        // Views are written only after an item change or an invalidation.
        if ((dirtyFlags & 3L) != 0) {
            this.ivArrow.setVisibility(arrowVisibility);
            TextViewBindingAdapter.setText(this.tvDot, tvTextShowMessage ? "99+" : dptFormatTvText);
            TextViewBindingAdapter.setText(this.tvText, text);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True while a bit from setVariable or invalidateAll has not yet been cleared by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs; bit 2 alone is enough to pass the mask 3 check.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 10 is accepted, and it is stored directly rather than through a setter.
        // Any other id returns false and leaves state unchanged.
        if (10 == variableId) {
            this.profileItem = (com.selrevik.video.bean.parcel.ProfileItem) variable;
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(10);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}

/*
 * Binds a ProfileItem onto a grid cell: its text fills tvText and its dot count fills tvDot, shown
 * as "99+" above 99. setProfileItem stores the item, sets bit 1 of mDirtyFlags, notifies property
 * 10 and requests a rebind, and invalidateAll sets bit 2. executeBindings takes and clears the
 * flags under the lock and rewrites both texts when either bit is set.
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

public class ItemProfileGridBindingImpl extends ItemProfileGridBinding {

    /**
     * iv_icon is id-only, in slot 3; it is passed to the superclass but gets no bound value.
     */
    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.iv_icon, 3);
    }

    /**
     * Bit 1 marks a new item and bit 2 a full invalidation, and mask 3 tests both.
     */
    public long mDirtyFlags = -1L;

    public ItemProfileGridBindingImpl(@NonNull View root,
                                      @Nullable DataBindingComponent bindingComponent) {
        // Four slots: the root and the two text views in 0 to 2, and iv_icon in 3.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEWS_WITH_IDS));
    }

    private ItemProfileGridBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(root, (ImageView) bindings[3], (TextView) bindings[2], (TextView) bindings[1],
                (ConstraintLayout) bindings[0], bindingComponent);
        this.clRoot.setTag(null);
        this.tvDot.setTag(null);
        this.tvText.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so tvDot starts at "0" until an item is set.
        invalidateAll();
    }

    @Override
    public final void setProfileItem(@Nullable ProfileItem ProfileItem) {
        this.profileItem = ProfileItem;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags together, so changes made during the bind set bits for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String text = null;
        java.lang.String dptFormatTvText = null;
        int dot = 0;
        boolean tvTextShowMessage = false;
        ProfileItem item = profileItem;

        // With a null item, text stays null and dot stays 0.
        if ((dirtyFlags & 3L) != 0) {
            if (item != null) {
                // read profileItem.text
                text = item.getText();
                // read profileItem.dot
                dot = item.getDot();
            }
            // counts above 99 are shown as "99+"
            tvTextShowMessage = dot > 99;
            // For example, dot 100 sets bit 8 and shows "99+", while dot 42 sets bit 4 and shows
            // "42". A negative count such as -3 takes the bit 4 path and shows "-3".
            if ((dirtyFlags & 3L) != 0) {
                if (tvTextShowMessage) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
        }
        // The count is formatted only when the plain number will be shown.
        if ((dirtyFlags & 4L) != 0) {
            dptFormatTvText = String.valueOf(dot);
        }

        // Both texts are written only after an item change or an invalidation.
        if ((dirtyFlags & 3L) != 0) {
            TextViewBindingAdapter.setText(this.tvDot, tvTextShowMessage ? "99+" : dptFormatTvText);
            TextViewBindingAdapter.setText(this.tvText, text);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings clears the pending bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs; bit 2 alone passes the mask 3 check.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never requests a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Uses the same variable id, 10, as the ProfileItem row binding. Any other id returns
        // false.
        if (10 == variableId) {
            setProfileItem((ProfileItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}

/*
 * Binds a ProfileEditItem onto an edit row: the title fills tvTitle, the arrow flag shows or hides
 * ivArrow, and the item type chooses between the fvIcon image and the tvValue text.
 * setProfileEditItem stores the item, sets bit 1 of mDirtyFlags, notifies property 4 and requests
 * a rebind, and invalidateAll sets bit 2. executeBindings takes and clears the flags under the
 * lock. If either bit is set, it recomputes all four view states from the item.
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
import androidx.appcompat.widget.AppCompatTextView;

import com.selrevik.video.bean.parcel.ProfileEditItem;
import com.selrevik.video.bean.parcel.Type;
import com.selrevik.video.olcs.R;
import com.selrevik.video.ui.FrescoView;

public class ItemProfileEditBindingImpl extends ItemProfileEditBinding {

    /**
     * Only split_message_center is id-only, in slot 5; slots 0 to 4 hold the tagged views.
     */
    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.split_message_center, 5);
    }

    /**
     * Bit 1 marks a new item and bit 2 a full invalidation, and mask 3 tests both. The initial
     * all-ones value is replaced by invalidateAll in the constructor.
     */
    public long mDirtyFlags = -1L;

    public ItemProfileEditBindingImpl(@NonNull View root,
                                      @Nullable DataBindingComponent bindingComponent) {
        // Six slots: the root in 0, tvTitle in 1, fvIcon in 2, tvValue in 3, ivArrow in 4 and the
        // split view in 5.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEWS_WITH_IDS));
    }

    private ItemProfileEditBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root, (ConstraintLayout) bindings[0], (ImageView) bindings[4],
                (FrescoView) bindings[2], (AppCompatTextView) bindings[3], (TextView) bindings[1]);
        this.clRoot.setTag(null);
        this.ivArrow.setTag(null);
        this.fvIcon.setTag(null);
        this.tvValue.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void setProfileEditItem(@Nullable ProfileEditItem ProfileEditItem) {
        this.profileEditItem = ProfileEditItem;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags in one locked step, so changes made during the bind set bits
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Type itemType = null;
        int itemTypeIcon = 0;
        int arrowVisibility = 0;
        boolean itemTypeText = false;
        java.lang.String text = null;
        boolean arrow = false;
        int itemTypeTextAndroidVisibilityVisibleAndroidVisibilityGone = 0;
        boolean itemTypeIcon1 = false;
        ProfileEditItem item = profileEditItem;

        if ((dirtyFlags & 3L) != 0) {
            // With a null item, arrow stays false, the type stays null and the title stays null.
            if (item != null) {
                // read profileEditItem.arrow
                arrow = item.getArrow();
                // read profileEditItem.type
                itemType = item.getType();
                // read profileEditItem.title
                text = item.getTitle();
            }
            if ((dirtyFlags & 3L) != 0) {
                if (arrow) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }


            // read profileEditItem.arrow ? View.VISIBLE : View.GONE
            arrowVisibility = ((arrow) ? (View.VISIBLE) : (View.GONE));
            // A null type counts as not ICON. For example, Type.ICON gives fvIcon VISIBLE and
            // tvValue GONE, while any other type or null gives the reverse.
            itemTypeText = (itemType) != (Type.ICON);
            itemTypeIcon1 = (itemType) == (Type.ICON);
            if ((dirtyFlags & 3L) != 0) {
                // Bits 4 to 128 record which branch each condition took; nothing below reads them.
                if (itemTypeText) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
            if ((dirtyFlags & 3L) != 0) {
                if (itemTypeIcon1) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
            }


            // read (profileEditItem.type) != (Type.ICON) ? View.VISIBLE : View.GONE
            itemTypeTextAndroidVisibilityVisibleAndroidVisibilityGone = ((itemTypeText) ? (View.VISIBLE) : (View.GONE));
            // read (profileEditItem.type) == (Type.ICON) ? View.VISIBLE : View.GONE
            itemTypeIcon = ((itemTypeIcon1) ? (View.VISIBLE) : (View.GONE));
        }

        // fvIcon and tvValue come from complementary conditions on the same type, so exactly one
        // of them is shown.
        if ((dirtyFlags & 3L) != 0) {
            this.ivArrow.setVisibility(arrowVisibility);
            this.fvIcon.setVisibility(itemTypeIcon);
            this.tvValue.setVisibility(itemTypeTextAndroidVisibilityVisibleAndroidVisibilityGone);
            TextViewBindingAdapter.setText(this.tvTitle, text);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True while a bit from the setter or invalidateAll has not yet been cleared by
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
        // Only variable id 4 is accepted, and it goes through setProfileEditItem. A non-null value
        // of another type makes the cast throw ClassCastException.
        if (4 == variableId) {
            setProfileEditItem((ProfileEditItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}

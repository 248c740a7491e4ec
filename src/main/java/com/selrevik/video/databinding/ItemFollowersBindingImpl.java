/*
 * Binds a followers list row by mapping the inflated views into typed fields and keeping the
 * nickname text in step with the bound user. setUser, or setVariable with id 16, stores the user,
 * sets dirty bit 0x1 and asks for a rebind. executeBindings later takes and clears the dirty bits
 * under the instance lock, reads the nick and writes it to tvNick. invalidateAll follows the same
 * path through bit 0x2 without needing a new user.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrevik.video.olcs.R;

public class ItemFollowersBindingImpl extends ItemFollowersBinding {

    /**
     * Maps ids of views that have no bound expression to their slots in the bindings array; slot 0
     * is the root and slot 1 is tvNick, and both are found by their tags instead.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 2);
        sViewsWithIds.put(R.id.signature, 3);
        sViewsWithIds.put(R.id.tv_following, 4);
    }

    public ItemFollowersBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Five slots, 0 to 4, are filled, and the private constructor casts each one to the view
        // type the layout must provide.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private ItemFollowersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.selrevik.video.ui.FrescoView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.tvNick.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 lies inside the 0x3 mask that executeBindings tests, so tvNick is
                // written even if no user was ever set.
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
        // Any other id returns false, so the caller can tell the value was not applied.
        if (16 == variableId) {
            setUser((com.selrevik.video.bean.parcel.User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setUser(@Nullable com.selrevik.video.bean.parcel.User User) {
        this.user = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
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
        com.selrevik.video.bean.parcel.User user = this.user;
        java.lang.String userNick = null;

        // For example, after setUser the flags are 0x1, and 0x1 & 0x3 is nonzero, so the nick is
        // read; a null user leaves userNick null and the text is set to null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (user != null) {
                    // read user.nick
                    userNick = user.getNick();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNick, userNick);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Binds a message row for a liked comment with no variables: the constructor maps the avatar,
 * nickname, medal list, time, dots, expandable text and an emoji text view for the sub comment
 * into typed fields. One rebind is requested, and executeBindings only resets the dirty bits, so
 * the views are filled elsewhere.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrevik.video.olcs.R;

public class ItemMessageLikeCommentBindingImpl extends ItemMessageLikeCommentBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten ids take slots 1 to 10 after the root; the sub comment EmojiTextView comes from slot
        // 10 and the sub comment container from slot 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 1);
        sViewsWithIds.put(R.id.nick, 2);
        sViewsWithIds.put(R.id.layout_medal_list, 3);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.time, 4);
        sViewsWithIds.put(R.id.dots, 5);
        sViewsWithIds.put(R.id.expand_text_view, 6);
        sViewsWithIds.put(R.id.expandable_text, 7);
        sViewsWithIds.put(R.id.expand_collapse_tv, 8);
        sViewsWithIds.put(R.id.sub_comment_container, 9);
        sViewsWithIds.put(R.id.sub_comment_1, 10);
    }

    public ItemMessageLikeCommentBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Eleven slots in total, the root plus the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private ItemMessageLikeCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (com.selrevik.video.view.ExpandableTextView) bindings[6]
            , (com.selrevik.video.ui.FrescoView) bindings[1]
            , (com.selrevik.video.view.MedalListLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.vanniktech.emoji.EmojiTextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Clearing happens on the next executeBindings, and until then hasPendingBindings
                // returns true.
                mDirtyFlags = 0x1L;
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
            // Every variable id returns true even though nothing is kept.
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Resetting the flags is all this pass does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

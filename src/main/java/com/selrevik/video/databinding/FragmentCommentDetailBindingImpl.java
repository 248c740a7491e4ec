/*
 * Binds the comment detail layout, looking up its header, list and input views. It also shows one
 * value from an EpComment: its sonCount, written into the replyCount text. setComment stores the
 * comment and sets bit 0x1 of mDirtyFlags, invalidateAll sets bit 0x2, and both call
 * requestRebind. executeBindings reads and clears the flags under the object lock, turns the count
 * into a string and applies it with TextViewBindingAdapter.setText.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevik.video.bean.parcel.EpComment;
import com.selrevik.video.olcs.R;
import com.vanniktech.emoji.EmojiEditText;

public class FragmentCommentDetailBindingImpl extends FragmentCommentDetailBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 15 are found through these ids. Slot 1, replyCount, is not listed; it is one
        // of the views whose tag the constructor clears, like the root in slot 0.
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.loading_view, 4);
        sViewsWithIds.put(R.id.input_divider, 5);
        sViewsWithIds.put(R.id.input_container, 6);
        sViewsWithIds.put(R.id.toggle_emoji, 7);
        sViewsWithIds.put(R.id.emoji_input, 8);
        sViewsWithIds.put(R.id.input_send, 9);
        sViewsWithIds.put(R.id.status_bar_place_holder, 10);
        sViewsWithIds.put(R.id.title_container, 11);
        sViewsWithIds.put(R.id.back, 12);
        sViewsWithIds.put(R.id.reply_title, 13);
        sViewsWithIds.put(R.id.close, 14);
        sViewsWithIds.put(R.id.bar_shadow, 15);
    }

    public FragmentCommentDetailBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Sixteen slots, with the child views passed to the base constructor in its own parameter
        // order rather than slot order; for example, back comes from slot 12 and close from slot
        // 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }
    private FragmentCommentDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AppCompatImageView) bindings[12]
            , (AppCompatImageView) bindings[14]
            , (EmojiEditText) bindings[8]
            , (LinearLayout) bindings[6]
            , (ImageView) bindings[9]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[13]
            , (TextView) bindings[1]
            , (View) bindings[10]
            , (ConstraintLayout) bindings[11]
            , (ImageButton) bindings[7]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.replyCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replacing the all-ones start value with 0x2 leaves only the full-rebind bit
                // pending after construction.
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
        // Accepts only variable id 1, the id setComment passes to notifyPropertyChanged; any other
        // id returns false.
        if (1 == variableId) {
            setComment((EpComment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setComment(@Nullable EpComment Comment) {
        this.mComment = Comment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
            // Taking and clearing the flags together under the lock means a setComment made during
            // this pass sets a new bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int commentSonCount = 0;
        String hComParcelUtilsSnapshotCommentCommentSonCount = null;
        EpComment comment = this.mComment;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null comment leaves the count at 0, so replyCount reads "0". That is what the
                // first pass shows if setComment was never called. A sonCount of 12 becomes "12".
                if (comment != null) {
                    // read comment.sonCount
                    commentSonCount = comment.getSonCount();
                }

                hComParcelUtilsSnapshotCommentCommentSonCount = String.valueOf(commentSonCount);
        }
        // Mask 0x3 fires on either the comment bit or the full-rebind bit. The string is built
        // under the same condition, so the text applied here is never the initial null.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.replyCount, hComParcelUtilsSnapshotCommentCommentSonCount);
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): comment
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Binds a message row for a comment. setComment, or setVariable with id 1, stores the EpComment,
 * sets dirty bit 0x1 and requests a rebind. executeBindings then snapshots and clears the dirty
 * bits under the lock and reads the like state and the like and reply counts. It writes the two
 * counts as text and shows a filled or empty like icon. The avatar, nickname, expandable text and
 * the other mapped views receive no values from this class.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrevik.video.olcs.R;

public class ItemMessageCommentBindingImpl extends ItemMessageCommentBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These thirteen ids fill slots 4 to 16 and have no bound expression; slots 1 to 3 hold
        // the three data-bound views, which are found by their tags, and slot 0 holds the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 4);
        sViewsWithIds.put(R.id.nick, 5);
        sViewsWithIds.put(R.id.layout_medal_list, 6);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.time, 7);
        sViewsWithIds.put(R.id.dots, 8);
        sViewsWithIds.put(R.id.expand_text_view, 9);
        sViewsWithIds.put(R.id.expandable_text, 10);
        sViewsWithIds.put(R.id.expand_collapse_tv, 11);
        sViewsWithIds.put(R.id.sub_comment_container, 12);
        sViewsWithIds.put(R.id.sub_comment_1, 13);
        sViewsWithIds.put(R.id.comment_like_container, 14);
        sViewsWithIds.put(R.id.dialogue, 15);
        sViewsWithIds.put(R.id.reply, 16);
    }

    public ItemMessageCommentBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Seventeen slots are filled, made up of the root, three tagged views and the thirteen ids
        // above, and each is cast to its declared type in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }
    private ItemMessageCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (com.selrevik.video.view.ExpandableTextView) bindings[9]
            , (com.selrevik.video.ui.FrescoView) bindings[4]
            , (com.selrevik.video.view.MedalListLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (com.vanniktech.emoji.EmojiTextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            );
        // Tags are cleared on the three views bound to comment data once they have been located.
        this.tvSonCount.setTag(null);
        this.ivLike.setTag(null);
        this.tvLikeCount.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // On this first full pass with no comment set, the defaults apply: both counts
                // show "0" and the empty like icon is used.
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
        // Any other variable id is rejected with false.
        if (1 == variableId) {
            setComment((com.selrevik.video.bean.parcel.EpComment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setComment(@Nullable com.selrevik.video.bean.parcel.EpComment Comment) {
        this.comment = Comment;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selrevik.video.bean.parcel.EpComment comment = this.comment;
        java.lang.String commentSonCountJavaLangString = null;
        android.graphics.drawable.Drawable commentLikeDrawable = null;
        java.lang.String commentLikeCountJavaLangString = null;
        int commentLike = 0;
        int commentLikeCount = 0;
        int commentSonCount = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null comment leaves like, likeCount and sonCount at 0, so String.valueOf below
                // still gives the text "0" rather than an empty string.
                if (comment != null) {
                    // read comment.like
                    commentLike = comment.getLike();
                    // read comment.likeCount
                    commentLikeCount = comment.getLikeCount();
                    // read comment.sonCount
                    commentSonCount = comment.getSonCount();
                }


                // read comment.like == 1
                boolean commentLikeEqualsTo1 = (commentLike) == (1);
                // read String.valueOf(comment.likeCount)
                commentLikeCountJavaLangString = java.lang.String.valueOf(commentLikeCount);
                // read String.valueOf(comment.sonCount)
                commentSonCountJavaLangString = java.lang.String.valueOf(commentSonCount);
            // Only a like value of exactly 1 counts as liked, so 0, 2 or any other value picks
            // ic_like_empty; bits 0x8 and 0x4 record the branch only in the local copy of the
            // flags.
            if((dirtyFlags & 0x3L) != 0) {
                if(commentLikeEqualsTo1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read AppCompatResources.getDrawable(ivLike.getContext(), commentLikeEqualsTo1 ? R.drawable.ic_like : R.drawable.ic_like_empty)
                commentLikeDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivLike.getContext(), commentLikeEqualsTo1 ? R.drawable.ic_like : R.drawable.ic_like_empty);
        }
        // For example, a comment with like 1, likeCount 12 and sonCount 3 shows "12", "3" and
        // ic_like; all three views are written together whenever either mask bit is set.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSonCount, commentSonCountJavaLangString);
            // The drawable is looked up from ivLike's context on each pass that reaches this
            // point.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivLike, commentLikeDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLikeCount, commentLikeCountJavaLangString);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): comment
        flag 1 (0x2L): null
        flag 2 (0x4L): comment.like == 1 ? AppCompatResources.getDrawable(ivLike.getContext(), R.drawable.ic_like) : AppCompatResources.getDrawable(ivLike.getContext(), R.drawable.ic_like_empty)
        flag 3 (0x8L): comment.like == 1 ? AppCompatResources.getDrawable(ivLike.getContext(), R.drawable.ic_like) : AppCompatResources.getDrawable(ivLike.getContext(), R.drawable.ic_like_empty)
    flag mapping end*/
}

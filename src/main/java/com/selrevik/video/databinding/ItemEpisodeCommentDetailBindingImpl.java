/*
 * Binds an EpComment to a comment detail row, setting only the like icon and the like count text;
 * every other view is found through sViewsWithIds and is never given a bound value. setComment and
 * invalidateAll set a bit in mDirtyFlags and ask for a rebind. executeBindings takes and clears
 * those bits under the object lock, then recomputes both values from the current comment.
 */
package com.selrevik.video.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selrevik.video.bean.parcel.EpComment;
import com.selrevik.video.olcs.R;
import com.selrevik.video.ui.FrescoView;
import com.selrevik.video.view.ExpandableTextView;
import com.selrevik.video.view.MedalListLayout;

public class ItemEpisodeCommentDetailBindingImpl extends ItemEpisodeCommentDetailBinding {

    /**
     * Maps view ids to slots 3 to 16 of the bindings array; slot 0 is the root, and slots 1 and 2
     * are the like views, found by their tags.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon_wreath, 3);
        sViewsWithIds.put(R.id.iv_icon, 4);
        sViewsWithIds.put(R.id.iv_icon_crown, 5);
        sViewsWithIds.put(R.id.nick, 6);
        sViewsWithIds.put(R.id.iv_vip, 7);
        sViewsWithIds.put(R.id.layout_medal_list, 8);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.time, 9);
        sViewsWithIds.put(R.id.dots, 10);
        sViewsWithIds.put(R.id.expand_text_view, 11);
        sViewsWithIds.put(R.id.expandable_text, 12);
        sViewsWithIds.put(R.id.expand_collapse_tv, 13);
        sViewsWithIds.put(R.id.comment_like_container, 14);
        sViewsWithIds.put(R.id.dialogue, 15);
        sViewsWithIds.put(R.id.view_dialogue, 16);
    }

    /**
     * Bit 0x1 means the comment changed and bit 0x2 means a full invalidation; any nonzero value
     * means bindings are pending. The starting value of -1 is replaced with 0x2 by the
     * constructor.
     */
    public long mDirtyFlags = -1;

    public ItemEpisodeCommentDetailBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The slot count of 17 is one more than the highest index, 16, in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private ItemEpisodeCommentDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (AppCompatImageView) bindings[10]
                , (ExpandableTextView) bindings[11]
                , (FrescoView) bindings[4]
                , (FrescoView) bindings[5]
                , (FrescoView) bindings[3]
                , (AppCompatImageView) bindings[7]
                , (MedalListLayout) bindings[8]
                , (AppCompatImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[9]
                , (TextView) bindings[16]
        );
        // Clears the tags on the two bound views and the root once mapBindings has mapped them.
        this.likeCountView.setTag(null);
        this.likeIcon.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Forces a first full bind so the like views are filled even before any comment is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 outright; that bit alone passes the 0x3 check, so both views are
            // rebound.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false.
        if (1 == variableId) {
            setComment((EpComment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setComment(@Nullable EpComment Comment) {
        // The comment is stored before its dirty bit is set, so the rebind requested below reads
        // it.
        this.mComment = Comment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 1, the id that setVariable routes here.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so only setComment or invalidateAll causes a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags together under the lock, so a change that arrives during
        // binding is kept for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EpComment comment = mComment;
        int commentLike = 0;
        int commentLikeCount = 0;
        String commentComputeLikeCount = null;
        boolean commentComputeLikedBoolean = false;
        Drawable CommentComputeLikeDrawableCommentLikeColorOnsurface0CommentLikeDrawableOnsurfaceAndRealmodelCCommentIcLikeCommentIcLikeOn = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null comment both values stay 0, so the count reads "0" and the empty
                // like icon is shown.
                if (comment != null) {
                    // read comment.like
                    commentLike = comment.getLike();
                    // read comment.likeCount
                    commentLikeCount = comment.getLikeCount();
                }


                // Only a like value of exactly 1 counts as liked; 0, 2 or a negative value all
                // pick ic_like_empty.
                commentComputeLikedBoolean = commentLike == 1;
                commentComputeLikeCount = String.valueOf(commentLikeCount);


                // Records the liked result as bit 0x8 or 0x4 in the local flags.
                if((dirtyFlags & 0x3L) != 0) {
                    if(commentComputeLikedBoolean) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                if (commentComputeLikedBoolean) {
                    CommentComputeLikeDrawableCommentLikeColorOnsurface0CommentLikeDrawableOnsurfaceAndRealmodelCCommentIcLikeCommentIcLikeOn = AppCompatResources.getDrawable(likeIcon.getContext(), R.drawable.ic_like);
                } else {
                    CommentComputeLikeDrawableCommentLikeColorOnsurface0CommentLikeDrawableOnsurfaceAndRealmodelCCommentIcLikeCommentIcLikeOn = AppCompatResources.getDrawable(likeIcon.getContext(), R.drawable.ic_like_empty);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views are written only when bit 0x1 or 0x2 was set.
            ImageViewBindingAdapter.setImageDrawable(this.likeIcon, CommentComputeLikeDrawableCommentLikeColorOnsurface0CommentLikeDrawableOnsurfaceAndRealmodelCCommentIcLikeCommentIcLikeOn);
            TextViewBindingAdapter.setText(this.likeCountView, commentComputeLikeCount);
        }
    }
}

/*
 * Binds an EpComment to the header of a comment detail screen. It sets the like icon, the like
 * count, the son count as plain text and a formatted relative son count from a string resource.
 * setComment and invalidateAll mark mDirtyFlags and ask for a rebind; executeBindings takes and
 * clears the flags under the object lock and recomputes all four values from the current comment.
 * Views that get no bound value are found through sViewsWithIds.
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

public class ItemEpisodeCommentDetailHeaderBindingImpl extends ItemEpisodeCommentDetailHeaderBinding {

    /**
     * Maps view ids to slots 5 to 20 of the bindings array; slot 0 is the root, and slots 1 to 4
     * are the four bound views, found by their tags.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon_wreath, 5);
        sViewsWithIds.put(R.id.iv_icon, 6);
        sViewsWithIds.put(R.id.iv_icon_crown, 7);
        sViewsWithIds.put(R.id.nick, 8);
        sViewsWithIds.put(R.id.iv_vip, 9);
        sViewsWithIds.put(R.id.layout_medal_list, 10);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.time, 11);
        sViewsWithIds.put(R.id.dots, 12);
        sViewsWithIds.put(R.id.expand_text_view, 13);
        sViewsWithIds.put(R.id.expandable_text, 14);
        sViewsWithIds.put(R.id.expand_collapse_tv, 15);
        sViewsWithIds.put(R.id.comment_like_container, 16);
        sViewsWithIds.put(R.id.dialogue, 17);
        sViewsWithIds.put(R.id.view_dialogue, 18);
        sViewsWithIds.put(R.id.view_video, 19);
        sViewsWithIds.put(R.id.header_split, 20);
    }

    /**
     * Bit 0x1 means the comment changed and bit 0x2 means a full invalidation; nonzero means
     * bindings are pending. The starting value of -1 is replaced with 0x2 by the constructor.
     */
    public long mDirtyFlags = -1;

    public ItemEpisodeCommentDetailHeaderBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The slot count of 21 is one more than the highest index, 20, in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }

    private ItemEpisodeCommentDetailHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (TextView) bindings[3]
                , (AppCompatImageView) bindings[12]
                , (ExpandableTextView) bindings[13]
                , (FrescoView) bindings[6]
                , (FrescoView) bindings[7]
                , (FrescoView) bindings[5]
                , (AppCompatImageView) bindings[9]
                , (MedalListLayout) bindings[10]
                , (AppCompatImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[8]
                , (TextView) bindings[11]
                , (TextView) bindings[4]
                , (TextView) bindings[19]
        );
        // Clears the tags on the four bound views and the root once mapBindings has mapped them.
        this.sonCountView.setTag(null);
        this.likeIcon.setTag(null);
        this.likeCountView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.relativeCountView.setTag(null);
        setRootTag(root);
        // Forces a first full bind so all four views are filled before any comment is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 outright; that bit alone passes the 0x3 check, so everything is rebound.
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
        // The comment is stored before its dirty bit is set, so the requested rebind reads it.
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
        // No fields are observed, so edits inside the comment never rebind by themselves.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags together so a setComment during binding is kept for the next
        // pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EpComment comment = mComment;
        int commentLike = 0;
        int commentLikeCount = 0;
        int commentSonCount = 0;
        String commentComputeLikeCount = null;
        boolean commentComputeLikedBoolean = false;
        String commentSonCountStringValueOf = null;
        Drawable CommentComputeLikeDrawableCommentLikeColorOnsurface0CommentLikeDrawableOnsurfaceAndRealmodelCCommentIcLikeCommentIcLikeOn = null;
        String commentComputeRelativeSon = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // A null comment leaves all three counts at 0: both count texts read "0", the
                // relative text is formatted with 0, and the empty like icon is shown.
                if (comment != null) {
                    // read comment.like
                    commentLike = comment.getLike();
                    // read comment.likeCount
                    commentLikeCount = comment.getLikeCount();
                    // read comment.sonCount
                    commentSonCount = comment.getSonCount();
                }


                // Only a like value of exactly 1 selects ic_like; any other value selects
                // ic_like_empty.
                commentComputeLikedBoolean = commentLike == 1;
                commentComputeLikeCount = String.valueOf(commentLikeCount);
                // read String.valueOf(comment.sonCount)
                commentSonCountStringValueOf = String.valueOf(commentSonCount);
                // The resource string is formatted with the son count as an Integer argument, so
                // sonCount 12 passes 12 to the format while sonCountView shows "12". The text is
                // read through relativeCountView's resources, so it follows that view's locale.
                commentComputeRelativeSon = relativeCountView.getResources().getString(R.string.relative_sub_comment_count, Integer.valueOf(commentSonCount));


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

            // All four views are written only when bit 0x1 or 0x2 was set.
            TextViewBindingAdapter.setText(this.likeCountView, commentComputeLikeCount);
            ImageViewBindingAdapter.setImageDrawable(this.likeIcon, CommentComputeLikeDrawableCommentLikeColorOnsurface0CommentLikeDrawableOnsurfaceAndRealmodelCCommentIcLikeCommentIcLikeOn);
            TextViewBindingAdapter.setText(this.relativeCountView, commentComputeRelativeSon);
            TextViewBindingAdapter.setText(this.sonCountView, commentSonCountStringValueOf);
        }
    }
}

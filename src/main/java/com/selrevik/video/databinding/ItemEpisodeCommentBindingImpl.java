/*
 * Binds one EpComment to a comment row: it sets the like icon, the like count, the son count text,
 * and which son preview views, the extra view and the more-sons view are shown. setComment and
 * invalidateAll set a bit in mDirtyFlags and ask for a rebind. executeBindings then takes and
 * clears those bits under the object lock and recomputes every bound value from the current
 * comment. While it computes, it ORs branch bits into its local copy of the flags, and later steps
 * use those bits to decide whether the sons list is read at all. Views that get no bound value are
 * found through sViewsWithIds.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selrevik.framework.util.StringUtils;
import com.selrevik.video.bean.parcel.EpComment;
import com.selrevik.video.olcs.R;
import com.selrevik.video.ui.FrescoView;
import com.selrevik.video.view.ExpandableTextView;
import com.selrevik.video.view.MedalListLayout;
import com.vanniktech.emoji.EmojiTextView;

import java.util.List;

public class ItemEpisodeCommentBindingImpl extends ItemEpisodeCommentBinding {

    /**
     * Maps view ids to slots 9 to 22 of the bindings array so mapBindings can find those views by
     * id; the lower slots hold the root and the views that executeBindings sets.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon_wreath, 9);
        sViewsWithIds.put(R.id.iv_icon, 10);
        sViewsWithIds.put(R.id.iv_icon_crown, 11);
        sViewsWithIds.put(R.id.nick, 12);
        sViewsWithIds.put(R.id.iv_vip, 13);
        sViewsWithIds.put(R.id.layout_medal_list, 14);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.time, 15);
        sViewsWithIds.put(R.id.dots, 16);
        sViewsWithIds.put(R.id.expand_text_view, 17);
        sViewsWithIds.put(R.id.expandable_text, 18);
        sViewsWithIds.put(R.id.expand_collapse_tv, 19);
        sViewsWithIds.put(R.id.comment_like_container, 20);
        sViewsWithIds.put(R.id.dialogue, 21);
        sViewsWithIds.put(R.id.view_dialogue, 22);
    }

    /**
     * Bit 0x1 means the comment changed and bit 0x2 means a full invalidation; any nonzero value
     * means bindings are pending. The starting value of -1 lasts only until the constructor's
     * invalidateAll replaces it with 0x2.
     */
    public long mDirtyFlags = -1;

    public ItemEpisodeCommentBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The slot count of 23 must be one more than the highest index used, which is 22 in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
    }

    private ItemEpisodeCommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (TextView) bindings[8]
                , (AppCompatImageView) bindings[16]
                , (ExpandableTextView) bindings[17]
                , (FrescoView) bindings[10]
                , (FrescoView) bindings[11]
                , (FrescoView) bindings[9]
                , (AppCompatImageView) bindings[13]
                , (MedalListLayout) bindings[14]
                , (AppCompatImageView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[12]
                , (EmojiTextView) bindings[2]
                , (EmojiTextView) bindings[3]
                , (EmojiTextView) bindings[4]
                , (LinearLayoutCompat) bindings[1]
                , (TextView) bindings[15]
        );
        // Clears the tags on the views that get bound values, once mapBindings has mapped them, so
        // no view keeps a leftover tag.
        this.extraView.setTag(null);
        this.firstSonView.setTag(null);
        this.likeCountView.setTag(null);
        this.likeIcon.setTag(null);
        this.moreSonsView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.secondSonView.setTag(null);
        this.sonCountView.setTag(null);
        this.thirdSonView.setTag(null);
        // Links this binding to the root view so the binding can be looked up from the view later.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every bound view even if
        // setComment is never called; a null comment then yields zero counts.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x2 alone passes every 0x3 check in executeBindings, so the
            // whole layout is rebound whatever bits were set before.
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
        // Variable id 1 is the only one accepted; any other id returns false, so the caller can
        // tell that the value was not taken.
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
        // the new value.
        this.mComment = Comment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 1, the same id that setVariable routes here.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes inside an EpComment never trigger a rebind;
        // only setComment or invalidateAll does.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setComment that arrives during the
        // rest of this method sets bits for the next pass instead of losing them.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EpComment comment = mComment;
        boolean commentComputeTwoSonCommentBoolean = false;
        int commentSonCount = 0;
        boolean commentComputeThreeSonCommentBoolean = false;
        String commentComputeSonCount = null;
        boolean commentComputeOneSonCommentBoolean = false;
        boolean commentComputeMoreSonCommentBoolean = false;
        int commentLikeCount = 0;
        String commentComputeLikeCount = null;
        boolean commentComputeFirstSon = false;
        List<EpComment> commentSons = null;
        boolean commentComputeSecondSon = false;
        boolean commentComputeThirdSon = false;
        boolean commentComputeFirstSonAndRealCommentBoolean = false;
        int commentLike = 0;
        boolean commentComputeLikedBoolean = false;
        Drawable CommentComputeLikeDrawableCommentLikeColorOnsurface0CommentLikeDrawableOnsurfaceAndRealmodelCCommentIcLikeCommentIcLikeOn = null;
        boolean commentExtraSon = false;
        int firstSonVisibility = 0;
        int thirdSonVisibility = 0;
        int sonsVisibility = 0;
        int extraVisibility = 0;
        int secondSonVisibility = 0;

        // Either bit 0x1 or 0x2 starts the whole recompute.
        if ((dirtyFlags & 0x3L) != 0) {


                // A null comment leaves sonCount, like and likeCount at 0. The texts then read
                // "0", the icon is the empty like drawable, and every son view is GONE.
                if (comment != null) {
                    // read comment.sonCount
                    commentSonCount = comment.getSonCount();
                    // read comment.like
                    commentLike = comment.getLike();
                    // read comment.likeCount
                    commentLikeCount = comment.getLikeCount();
                }


                // Each threshold on sonCount controls one view. With 2 or more, the second son can
                // show; with 1 or more, the first; with 3 or more, the third; with more than 3,
                // the extra view. With more than 0, the more-sons view can show.
                commentComputeTwoSonCommentBoolean = commentSonCount >= 2;
                commentComputeSonCount = String.valueOf(commentSonCount);
                commentComputeOneSonCommentBoolean = commentSonCount >= 1;
                commentComputeFirstSonAndRealCommentBoolean = commentSonCount > 0;
                commentComputeThreeSonCommentBoolean = commentSonCount >= 3;
                commentComputeMoreSonCommentBoolean = commentSonCount > 3;
                commentComputeLikedBoolean = commentLike == 1;
                commentComputeLikeCount = String.valueOf(commentLikeCount);


                // Each threshold result is recorded as one of two bits, for example 0x20000 when
                // sonCount is 2 or more and 0x10000 otherwise. The son-list block below tests
                // these bits.
                if((dirtyFlags & 0x3L) != 0) {
                    if(commentComputeTwoSonCommentBoolean) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(commentComputeOneSonCommentBoolean) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(commentComputeFirstSonAndRealCommentBoolean) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(commentComputeThreeSonCommentBoolean) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(commentComputeMoreSonCommentBoolean) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(commentComputeLikedBoolean) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                // A like value of exactly 1 selects ic_like; every other value, including the 0
                // from a null comment, selects ic_like_empty.
                if (commentComputeLikedBoolean) {
                    CommentComputeLikeDrawableCommentLikeColorOnsurface0CommentLikeDrawableOnsurfaceAndRealmodelCCommentIcLikeCommentIcLikeOn = AppCompatResources.getDrawable(likeIcon.getContext(), R.drawable.ic_like);
                } else {
                    CommentComputeLikeDrawableCommentLikeColorOnsurface0CommentLikeDrawableOnsurfaceAndRealmodelCCommentIcLikeCommentIcLikeOn = AppCompatResources.getDrawable(likeIcon.getContext(), R.drawable.ic_like_empty);
                }
        }
        // the branch bits set above decide which son list checks are evaluated
        if ((dirtyFlags & 0x28288L) != 0) {
            if (comment != null) {
                // read comment.sons
                commentSons = comment.getSons();
            }
            // 0x20088 covers the at-least-2, at-least-3 and at-least-1 results. Each son view
            // needs both its count threshold and that many entries in the list: sonCount 5 with a
            // two-entry list gives the first and second son, but not the third.
            if ((dirtyFlags & 0x20088L) != 0) {
                // read StringUtils.sizeOf(comment.sons)
                int commentSonsSize = StringUtils.sizeOf(commentSons);
                commentComputeFirstSon = (dirtyFlags & 0x8L) != 0 && commentSonsSize >= 1;
                commentComputeSecondSon = (dirtyFlags & 0x20000L) != 0 && commentSonsSize >= 2;
                commentComputeThirdSon = (dirtyFlags & 0x80L) != 0 && commentSonsSize >= 3;
            }
            // 0x8200 covers the more-than-3 and more-than-0 results, which are the two cases that
            // need to know whether the list has any entry.
            if ((dirtyFlags & 0x8200L) != 0) {
                // read StringUtils.isNotEmpty(comment.sons)
                commentExtraSon = StringUtils.isNotEmpty(commentSons);
            }
        }

        // Forces each son flag back to false when its sonCount threshold failed, so a flag left
        // from the list checks cannot show a view alone.
        if ((dirtyFlags & 0x3L) != 0) {
            if (!commentComputeOneSonCommentBoolean) {
                commentComputeFirstSon = false;
            }
            if (!commentComputeThreeSonCommentBoolean) {
                commentComputeThirdSon = false;
            }
            // Computed before commentExtraSon is cleared just below, so the more-sons view depends
            // only on sonCount being above 0 and the list being non-empty, not on the more-than-3
            // threshold.
            boolean commentComputeSonsShown = commentComputeFirstSonAndRealCommentBoolean ? commentExtraSon : false;
            // The extra view needs more than 3 sons as well as a non-empty list: sonCount 3 with a
            // full list leaves it GONE.
            if (!commentComputeMoreSonCommentBoolean) {
                commentExtraSon = false;
            }
            if (!commentComputeTwoSonCommentBoolean) {
                commentComputeSecondSon = false;
            }

            // Records each final visibility decision as a pair of bits in the local flags, in the
            // same way as the threshold bits above.
            if((dirtyFlags & 0x3L) != 0) {
                if(commentComputeFirstSon) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(commentComputeThirdSon) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(commentComputeSonsShown) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(commentExtraSon) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(commentComputeSecondSon) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            // Traced with sonCount 5 and a two-entry sons list, the first and second sons are
            // VISIBLE and the third is GONE. The more-sons view and the extra view are both
            // VISIBLE.
            firstSonVisibility = commentComputeFirstSon ? View.VISIBLE : View.GONE;
            thirdSonVisibility = commentComputeThirdSon ? View.VISIBLE : View.GONE;
            sonsVisibility = commentComputeSonsShown ? View.VISIBLE : View.GONE;
            extraVisibility = commentExtraSon ? View.VISIBLE : View.GONE;
            secondSonVisibility = commentComputeSecondSon ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // All bound views are written in one pass, and only when bit 0x1 or 0x2 was set.
            TextViewBindingAdapter.setText(this.sonCountView, commentComputeSonCount);
            ImageViewBindingAdapter.setImageDrawable(this.likeIcon, CommentComputeLikeDrawableCommentLikeColorOnsurface0CommentLikeDrawableOnsurfaceAndRealmodelCCommentIcLikeCommentIcLikeOn);
            TextViewBindingAdapter.setText(this.likeCountView, commentComputeLikeCount);
            this.extraView.setVisibility(extraVisibility);
            this.firstSonView.setVisibility(firstSonVisibility);
            this.secondSonView.setVisibility(secondSonVisibility);
            this.thirdSonView.setVisibility(thirdSonVisibility);
            this.moreSonsView.setVisibility(sonsVisibility);
        }
    }
}

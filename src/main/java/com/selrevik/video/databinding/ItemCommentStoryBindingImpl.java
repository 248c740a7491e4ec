/*
 * Binds a comment-story list item to a User so that the nick text view shows the user's nick. The
 * constructor maps the inflated view tree into 18 slots, passes the typed views to the base class
 * and schedules a first pass with invalidateAll. setUser, or setVariable with id 16, stores the
 * user, sets a dirty bit and requests a rebind. executeBindings later takes and clears those bits
 * and writes the nick. mDirtyFlags is the state shared between the setters and that pass, and
 * every access to it synchronizes on this binding.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;

import com.selrevik.video.olcs.R;
import com.vanniktech.emoji.EmojiTextView;

public class ItemCommentStoryBindingImpl extends ItemCommentStoryBinding  {

    /**
     * Maps each view id to its slot in the bindings array. Slots 0 and 1 are absent because they
     * are the root and the nick view, the two views whose tags the constructor clears afterwards.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    /**
     * Bit 0x1 marks a changed user and bit 0x2 a full invalidation. The starting value -1 has
     * every bit set until the constructor's invalidateAll replaces it with 2.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 2);
        sViewsWithIds.put(R.id.layout_medal_list, 3);
        sViewsWithIds.put(com.selrevik.video.olcs.R.id.time, 4);
        sViewsWithIds.put(R.id.dots, 5);
        sViewsWithIds.put(R.id.expand_text_view, 6);
        sViewsWithIds.put(R.id.expandable_text, 7);
        sViewsWithIds.put(R.id.expand_collapse_tv, 8);
        sViewsWithIds.put(R.id.show_container, 9);
        sViewsWithIds.put(R.id.iv_video_cover, 10);
        sViewsWithIds.put(R.id.tv_video_title, 11);
        sViewsWithIds.put(R.id.tv_video_desc, 12);
        sViewsWithIds.put(R.id.comment_like_container, 13);
        sViewsWithIds.put(R.id.iv_comment, 14);
        sViewsWithIds.put(R.id.iv_comment_count, 15);
        sViewsWithIds.put(R.id.iv_like, 16);
        sViewsWithIds.put(R.id.tv_like_count, 17);
    }

    public ItemCommentStoryBindingImpl(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The array size 18 covers slots 0 through 17, the highest index used in sViewsWithIds.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 18, null, sViewsWithIds));
    }

    private ItemCommentStoryBindingImpl(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root
                , (com.selrevik.video.view.ExpandableTextView) bindings[6]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (com.selrevik.video.ui.FrescoView) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
                , (com.selrevik.video.ui.FrescoView) bindings[10]
                , (com.selrevik.video.view.MedalListLayout) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[11]
                );
        // views the binding keeps no field for are still type-checked
        LinearLayoutCompat commentLikeContainer = (LinearLayoutCompat) bindings[13];
        AppCompatImageView dots = (AppCompatImageView) bindings[5];
        TextView expandCollapse = (TextView) bindings[8];
        EmojiTextView expandableText = (EmojiTextView) bindings[7];
        // The root and the nick view were found through their tags, so those tags are reset to
        // null once the lookup is done.
        this.tvNick.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs after every view is in place, so the first pass writes the nick even if no user is
        // ever set; with a null user the text becomes null.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so a pending user bit is replaced, but 2 still falls
                // inside the 0x3 mask that executeBindings tests.
                mDirtyFlags = 2;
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 16 is the variable id for the user. Any other id changes nothing and returns false, so
        // the caller can tell the variable does not belong to this layout.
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
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step means a setUser arriving during the pass
            // sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userNick = null;
        com.selrevik.video.bean.parcel.User user = mUser;

        // The 0x3 mask accepts either bit. Right after construction the flags are 2, and a setUser
        // before the first pass makes them 2|1 = 3; both pass the test.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null user leaves userNick null, which clears the nick text.
                if (user != null) {
                    // read user.nick
                    userNick = user.getNick();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNick, userNick);
        }
    }
}

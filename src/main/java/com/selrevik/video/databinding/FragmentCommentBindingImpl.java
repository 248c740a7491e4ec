/*
 * Binds the comment screen layout only to look up its views: the emoji input, its container, the
 * send button, the list, the swipe-to-refresh layout and the emoji toggle. No variables are
 * declared, so no data flows through the binding. invalidateAll sets the single dirty bit and
 * requests a rebind. executeBindings only clears mDirtyFlags, and hasPendingBindings reports
 * whether the bit is still set.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrevik.video.olcs.R;
import com.vanniktech.emoji.EmojiEditText;

public class FragmentCommentBindingImpl extends FragmentCommentBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps each layout id to its slot in the bindings array, so these eight views are located
        // by id; slot 0 holds the root ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.loading_view, 3);
        sViewsWithIds.put(R.id.input_divider, 4);
        sViewsWithIds.put(R.id.input_container, 5);
        sViewsWithIds.put(R.id.toggle_emoji, 6);
        sViewsWithIds.put(R.id.emoji_input, 7);
        sViewsWithIds.put(R.id.input_send, 8);
    }

    public FragmentCommentBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Nine slots: slot 0 is the root, and slots 1 to 8 come from sViewsWithIds and are cast to
        // the types the base constructor expects.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private FragmentCommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (EmojiEditText) bindings[7]
            , (LinearLayout) bindings[5]
            , (ImageView) bindings[8]
            , (RecyclerView) bindings[2]
            , (SwipeRefreshLayout) bindings[1]
            , (ImageButton) bindings[6]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, so setting it marks the one full rebind as pending;
                // the constructor's call replaces the all-ones initial value.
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
        return variableSet;
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so the pass only clears the flags; after it, hasPendingBindings
            // returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

/*
 * Shows a daily task's reward text in a list row. The constructor maps the row into six slots,
 * hands the typed views to the base class and calls invalidateAll, so a first pass runs before any
 * task is set. setDailyTask, or setVariable with id 15, stores the task, ORs bit 0x1 into
 * mDirtyFlags and requests a rebind. executeBindings then consumes the flags under the same lock
 * and writes the reward to tvReward.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.selrevik.video.olcs.R;

public class ItemDailyTaskBindingImpl extends ItemDailyTaskBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    /**
     * 0x1 marks a new task and 0x2 a full invalidation; -1 sets all bits until the constructor
     * replaces it with 2.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ic_image, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_desc, 4);
        sViewsWithIds.put(R.id.tv_status, 5);
    }

    public ItemDailyTaskBindingImpl(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Six slots: 0 is the root, 1 is the reward view located by its tag, and 2 through 5 are
        // the views listed in sViewsWithIds.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, null, sViewsWithIds));
    }

    private ItemDailyTaskBindingImpl(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root
                , (com.selrevik.video.ui.FrescoView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                );
        this.tvReward.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
        // Only id 15 is handled; any other id returns false and leaves the current task in place.
        if (15 == variableId) {
            setDailyTask((com.selrevik.video.bean.parcel.DailyTask) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setDailyTask(@Nullable com.selrevik.video.bean.parcel.DailyTask DailyTask) {
        this.mDailyTask = DailyTask;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Cleared inside the lock, so a setter running at the same time marks a new pass
            // rather than having its bit wiped after the read.
            mDirtyFlags = 0;
        }
        com.selrevik.video.bean.parcel.DailyTask dailyTask = mDailyTask;
        java.lang.String dailyTaskReward = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null task the reward stays null and tvReward is cleared; otherwise the
                // getReward value is shown as is.
                if (dailyTask != null) {
                    // read dailyTask.reward
                    dailyTaskReward = dailyTask.getReward();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvReward, dailyTaskReward);
        }
    }
}

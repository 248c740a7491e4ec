/*
 * Binds a DailyTask to a cell with one FrescoView and four text views, two of them
 * AppCompatTextViews. The task sits in mDailyTask, which the abstract setDailyTask sets and
 * getDailyTask reads.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.bean.parcel.DailyTask;
import com.selrevik.video.ui.FrescoView;

public abstract class ItemDailyTaskBinding extends ViewDataBinding {
    @NonNull
    public final FrescoView icImage;
    @NonNull
    public final TextView tvReward;
    @NonNull
    public final AppCompatTextView tvDesc;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final AppCompatTextView tvTitle;
    /**
     * Null until a task is set; getDailyTask returns it unchanged, null included.
     */
    @Bindable
    public DailyTask mDailyTask;

    public ItemDailyTaskBinding(Object _bindingComponent, View _root, FrescoView icImage, TextView tvReward, AppCompatTextView tvDesc, TextView tvStatus, AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, 0);
        this.icImage = icImage;
        this.tvReward = tvReward;
        this.tvDesc = tvDesc;
        this.tvStatus = tvStatus;
        this.tvTitle = tvTitle;
    }

    /**
     * Abstract, so how the task fills icImage and the text views is left to the subclass.
     */
    public abstract void setDailyTask(@Nullable DailyTask dailyTask);

    public DailyTask getDailyTask() {
        return mDailyTask;
    }
}

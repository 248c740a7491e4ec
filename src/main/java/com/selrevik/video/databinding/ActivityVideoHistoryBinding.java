/*
 * Holds typed references to the views of the video history screen, plus three bindable values: the
 * editing flag, the select-all flag and the page load state. The constructor stores every view it
 * is given in a final field and tells the base class to track no observable fields. The getters
 * read the m-prefixed fields directly. The setters are abstract, so a concrete subclass decides
 * how a new value reaches the views.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevik.video.olcs.R;
import com.selrevik.video.view.PageLoadingView;
import com.selrevik.video.view.PageState;

public abstract class ActivityVideoHistoryBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTotal;
    @NonNull
    public final TextView tvEdit;
    @NonNull
    public final TextView btnDeleteHistory;
    @NonNull
    public final TextView tvEditing;
    @NonNull
    public final TextView btnSelectAll;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout editBar;
    @NonNull
    public final PageLoadingView pageLoadingView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvTitle;
    @Bindable
    public boolean mEditing;
    @Bindable
    public boolean mSelectAll;
    @Bindable
    public PageState mLoadState;

    public ActivityVideoHistoryBinding(Object _bindingComponent, View _root, TextView tvTotal, TextView tvEdit, TextView btnDeleteHistory, TextView tvEditing, TextView btnSelectAll, ImageView ivBack, LinearLayout editBar, PageLoadingView pageLoadingView, RecyclerView recyclerView, TextView tvTitle) {
        super(_bindingComponent, _root, 0);
        this.tvTotal = tvTotal;
        this.tvEdit = tvEdit;
        this.btnDeleteHistory = btnDeleteHistory;
        this.tvEditing = tvEditing;
        this.btnSelectAll = btnSelectAll;
        this.ivBack = ivBack;
        this.editBar = editBar;
        this.pageLoadingView = pageLoadingView;
        this.recyclerView = recyclerView;
        this.tvTitle = tvTitle;
    }

    public abstract void setEditing(boolean editing);

    public boolean getEditing() {
        return mEditing;
    }

    public abstract void setSelectAll(boolean selectAll);

    public boolean getSelectAll() {
        return mSelectAll;
    }

    public abstract void setLoadState(@Nullable PageState loadState);

    public PageState getLoadState() {
        return mLoadState;
    }

    /**
     * Passes no binding component and the activity_video_history layout id to the base bind; the
     * cast holds only when that id resolves to a subclass of this type, otherwise it throws
     * ClassCastException.
     */
    @NonNull
    public static ActivityVideoHistoryBinding bind(@NonNull View view) {
        return (ActivityVideoHistoryBinding) ViewDataBinding.bind(null, view, R.layout.activity_video_history);
    }
}

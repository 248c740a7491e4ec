/*
 * Binds the episode download screen: the text views and buttons of its selection and status bar,
 * the pause control, the list and the space hint, plus two flags, paused and all-selected. The
 * setters are abstract, so a subclass decides how a new flag value reaches the views, while the
 * getters only return the fields. bind() attaches the binding to a view already inflated from
 * activity_episode_download.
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

public abstract class ActivityEpisodeDownloadBinding extends ViewDataBinding {
    @NonNull
    public final TextView statusExhibition;
    @NonNull
    public final TextView selectStatus;
    @NonNull
    public final TextView btnDeleteHistory;
    @NonNull
    public final TextView selectedAll;
    @NonNull
    public final TextView btnSelectAll;
    @NonNull
    public final LinearLayout btnStartPause;
    @NonNull
    public final ImageView icDownloadPause;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout status;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvDownloadPause;
    @NonNull
    public final TextView tvSpaceTips;
    @NonNull
    public final TextView tvTitle;
    /**
     * Public so a subclass can write it; getPaused returns this field as it stands.
     */
    @Bindable
    public boolean mPaused;
    @Bindable
    public boolean mAllSelected;

    public ActivityEpisodeDownloadBinding(Object _bindingComponent, View _root, TextView statusExhibition, TextView selectStatus, TextView btnDeleteHistory, TextView selectedAll, TextView btnSelectAll, LinearLayout btnStartPause, ImageView icDownloadPause, ImageView ivBack, LinearLayout status, RecyclerView recyclerView, TextView tvDownloadPause, TextView tvSpaceTips, TextView tvTitle) {
        // No observable fields are tracked here, so the count passed up is 0.
        super(_bindingComponent, _root, 0);
        this.statusExhibition = statusExhibition;
        this.selectStatus = selectStatus;
        this.btnDeleteHistory = btnDeleteHistory;
        this.selectedAll = selectedAll;
        this.btnSelectAll = btnSelectAll;
        this.btnStartPause = btnStartPause;
        this.icDownloadPause = icDownloadPause;
        this.ivBack = ivBack;
        this.status = status;
        this.recyclerView = recyclerView;
        this.tvDownloadPause = tvDownloadPause;
        this.tvSpaceTips = tvSpaceTips;
        this.tvTitle = tvTitle;
    }

    /**
     * Abstract: the subclass must both store the flag and get the views updated, because the
     * getter below reads only the field.
     */
    public abstract void setPaused(boolean paused);

    public boolean getPaused() {
        return mPaused;
    }

    /**
     * Same contract as setPaused; getAllSelected reads back whatever the subclass stored in
     * mAllSelected.
     */
    public abstract void setAllSelected(boolean allSelected);

    public boolean getAllSelected() {
        return mAllSelected;
    }

    @NonNull
    public static ActivityEpisodeDownloadBinding bind(@NonNull View view) {
        // The binding is looked up by the activity_episode_download layout id, and the cast
        // assumes the view was inflated from that layout.
        return (ActivityEpisodeDownloadBinding) ViewDataBinding.bind(null, view, R.layout.activity_episode_download);
    }
}

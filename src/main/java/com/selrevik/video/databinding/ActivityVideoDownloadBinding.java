/*
 * The views come in through the constructor in the order the subclass maps them from its slots.
 * The two flags are public fields that the subclass's setters write; this class never reads them,
 * so the subclass alone decides when the views change.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevik.video.olcs.R;

/**
 * Base of the downloaded-series screen binding: the list, the edit bar and the download-all
 * button, with the empty and editable flags the subclass binds.
 */
public abstract class ActivityVideoDownloadBinding extends ViewDataBinding {
    @NonNull
    public final ImageView back;
    @NonNull
    public final TextView cancel;
    @NonNull
    public final TextView clear;
    @NonNull
    public final TextView delete;
    @NonNull
    public final LinearLayout downloadAll;
    @NonNull
    public final ImageView downloadAllIcon;
    @NonNull
    public final TextView downloadAllText;
    @NonNull
    public final TextView edit;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final TextView selectAll;
    @NonNull
    public final TextView spaceInfo;
    /**
     * Only the subclass reads this flag to update its empty hint, and that hint view has no field
     * in this class.
     */
    @Bindable
    public boolean mEmpty;
    /**
     * Drives the edit button, which is exposed here as edit.
     */
    @Bindable
    public boolean mEditable;

    /**
     * The argument order must match the casts in the subclass constructor, which picks each view
     * from its mapped slot; swapping two arguments of the same type would still compile and would
     * bind the wrong view.
     */
    public ActivityVideoDownloadBinding(Object _bindingComponent, View _root, ImageView back,
            TextView cancel, TextView clear, TextView delete, LinearLayout downloadAll,
            ImageView downloadAllIcon, TextView downloadAllText, TextView edit, RecyclerView list,
            TextView selectAll, TextView spaceInfo) {
        super(_bindingComponent, _root, 0);
        this.back = back;
        this.cancel = cancel;
        this.clear = clear;
        this.delete = delete;
        this.downloadAll = downloadAll;
        this.downloadAllIcon = downloadAllIcon;
        this.downloadAllText = downloadAllText;
        this.edit = edit;
        this.list = list;
        this.selectAll = selectAll;
        this.spaceInfo = spaceInfo;
    }

    /**
     * Implemented by the subclass, which stores the flag, sets its dirty bit and requests a
     * rebind.
     */
    public abstract void setEmpty(boolean empty);

    public abstract void setEditable(boolean editable);

    @NonNull
    public static ActivityVideoDownloadBinding bind(@NonNull View view) {
        // The binding is looked up by the activity_video_download layout id, and the cast assumes
        // the view came from that layout.
        return (ActivityVideoDownloadBinding) ViewDataBinding.bind(null, view, R.layout.activity_video_download);
    }
}

/*
 * Gives typed access to the views of the cast remote-control panel: back and close icons, movie
 * and device texts, a touch panel, playback buttons, a seek bar with current and total times, and
 * volume controls. It uses view binding, so it holds only final view references and no bindable
 * state. inflate creates dialog_upnp_pannel, optionally adds it to a parent and passes it to bind,
 * which resolves sixteen child views by id in a fixed order. If all sixteen are present, bind
 * casts the root to LinearLayout; otherwise it reports the first missing id by resource name.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrevik.video.olcs.R;
import com.selrevik.video.wigets.SlideDetectConstraintLayout;

/**
 * View binding of the cast remote-control sheet (UpnpPanelDialog).
 */
public final class DialogUpnpPannelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final TextView tvMovie;
    @NonNull
    public final TextView tvDeviceName;
    @NonNull
    public final TextView tvDeviceChange;
    /**
     * Because the field is typed as SlideDetectConstraintLayout, the assignment in bind throws
     * ClassCastException if the view at cl_touch_panel is any other class.
     */
    @NonNull
    public final SlideDetectConstraintLayout clTouchPanel;
    @NonNull
    public final ImageView ivBackward;
    @NonNull
    public final ImageView ivPauseResume;
    @NonNull
    public final ImageView ivForward;
    @NonNull
    public final TextView current;
    /**
     * A SeekBar can be dragged by the user, while volumeProgressbar is a plain ProgressBar that
     * only displays a level.
     */
    @NonNull
    public final SeekBar progress;
    @NonNull
    public final TextView total;
    @NonNull
    public final ImageView ivVolumeDown;
    @NonNull
    public final ImageView ivVolumeUp;
    @NonNull
    public final LinearLayout llVolume;
    @NonNull
    public final ProgressBar volumeProgressbar;

    /**
     * The root is kept only in the private rootView and exposed through getRoot; unlike
     * DialogMedalBinding, this class has no public alias for it.
     */
    private DialogUpnpPannelBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivClose, @NonNull TextView tvMovie, @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceChange, @NonNull SlideDetectConstraintLayout clTouchPanel, @NonNull ImageView ivBackward, @NonNull ImageView ivPauseResume, @NonNull ImageView ivForward, @NonNull TextView current, @NonNull SeekBar progress, @NonNull TextView total, @NonNull ImageView ivVolumeDown, @NonNull ImageView ivVolumeUp, @NonNull LinearLayout llVolume, @NonNull ProgressBar volumeProgressbar) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.tvMovie = tvMovie;
        this.tvDeviceName = tvDeviceName;
        this.tvDeviceChange = tvDeviceChange;
        this.clTouchPanel = clTouchPanel;
        this.ivBackward = ivBackward;
        this.ivPauseResume = ivPauseResume;
        this.ivForward = ivForward;
        this.current = current;
        this.progress = progress;
        this.total = total;
        this.ivVolumeDown = ivVolumeDown;
        this.ivVolumeUp = ivVolumeUp;
        this.llVolume = llVolume;
        this.volumeProgressbar = volumeProgressbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUpnpPannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is never attached during inflation; parent, when given, only supplies its
        // layout params, and the addView below does the attaching.
        View root = inflater.inflate(R.layout.dialog_upnp_pannel, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first id the view does not hold.
     */
    @NonNull
    public static DialogUpnpPannelBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so when a break exits the block it still holds the
        // id that failed.
        int id;
        // Lookups run top to bottom, so an earlier missing view is the one reported even when
        // later ones are missing too.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.tv_movie;
            TextView tvMovie = ViewBindings.findChildViewById(rootView, id);
            if (tvMovie == null) {
                break missingId;
            }
            id = R.id.tv_device_name;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }
            id = R.id.tv_device_change;
            TextView tvDeviceChange = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceChange == null) {
                break missingId;
            }
            id = R.id.cl_touch_panel;
            SlideDetectConstraintLayout clTouchPanel = ViewBindings.findChildViewById(rootView, id);
            if (clTouchPanel == null) {
                break missingId;
            }
            id = R.id.iv_backward;
            ImageView ivBackward = ViewBindings.findChildViewById(rootView, id);
            if (ivBackward == null) {
                break missingId;
            }
            id = R.id.iv_pause_resume;
            ImageView ivPauseResume = ViewBindings.findChildViewById(rootView, id);
            if (ivPauseResume == null) {
                break missingId;
            }
            id = R.id.iv_forward;
            ImageView ivForward = ViewBindings.findChildViewById(rootView, id);
            if (ivForward == null) {
                break missingId;
            }
            id = R.id.current;
            TextView current = ViewBindings.findChildViewById(rootView, id);
            if (current == null) {
                break missingId;
            }
            id = R.id.progress;
            SeekBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.total;
            TextView total = ViewBindings.findChildViewById(rootView, id);
            if (total == null) {
                break missingId;
            }
            id = R.id.iv_volume_down;
            ImageView ivVolumeDown = ViewBindings.findChildViewById(rootView, id);
            if (ivVolumeDown == null) {
                break missingId;
            }
            id = R.id.iv_volume_up;
            ImageView ivVolumeUp = ViewBindings.findChildViewById(rootView, id);
            if (ivVolumeUp == null) {
                break missingId;
            }
            id = R.id.ll_volume;
            LinearLayout llVolume = ViewBindings.findChildViewById(rootView, id);
            if (llVolume == null) {
                break missingId;
            }
            id = R.id.volume_progressbar;
            ProgressBar volumeProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (volumeProgressbar == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a LinearLayout, and this check
            // happens only after all sixteen lookups have succeeded.
            return new DialogUpnpPannelBinding((LinearLayout) rootView, ivBack, ivClose, tvMovie, tvDeviceName, tvDeviceChange, clTouchPanel, ivBackward, ivPauseResume, ivForward, current, progress, total, ivVolumeDown, ivVolumeUp, llVolume, volumeProgressbar);
        }
        // Example: if every view through tv_device_change is found but cl_touch_panel is missing,
        // id equals R.id.cl_touch_panel, and its resource name, in package:type/entry form, ends
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers of bind and inflate never receive a
        // partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

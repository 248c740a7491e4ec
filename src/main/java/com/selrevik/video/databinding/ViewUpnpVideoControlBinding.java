/*
 * Gives typed access to the cast control strip's views. inflate builds the view_upnp_video_control
 * layout, optionally adds it to a parent, and hands the root to bind. bind looks up each of the
 * twelve required children by id and passes them, with the root cast to LinearLayout, to the
 * private constructor. Every field is final and set once there, so a binding keeps pointing at the
 * same views for its whole life.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrevik.video.olcs.R;
import com.selrevik.video.ui.FrescoView;

/**
 * View binding of the cast control strip UpnpControlLayout inflates into itself.
 */
public final class ViewUpnpVideoControlBinding implements ViewBinding {
    /**
     * The layout's own root, as cast by bind; getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrescoView upnpCover;
    @NonNull
    public final LinearLayout children;
    @NonNull
    public final TextView tvState;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivControl;
    @NonNull
    public final ImageView ivBackward;
    @NonNull
    public final ImageView ivPauseResume;
    @NonNull
    public final ImageView ivForward;
    @NonNull
    public final TextView current;
    @NonNull
    public final SeekBar progress;
    @NonNull
    public final TextView total;

    /**
     * Reached only from bind after every lookup succeeded, which is what lets each field be
     * non-null.
     */
    private ViewUpnpVideoControlBinding(@NonNull LinearLayout rootView, @NonNull FrescoView upnpCover, @NonNull LinearLayout children, @NonNull TextView tvState, @NonNull ImageView ivBack, @NonNull ImageView ivClose, @NonNull ImageView ivControl, @NonNull ImageView ivBackward, @NonNull ImageView ivPauseResume, @NonNull ImageView ivForward, @NonNull TextView current, @NonNull SeekBar progress, @NonNull TextView total) {
        this.rootView = rootView;
        this.upnpCover = upnpCover;
        this.children = children;
        this.tvState = tvState;
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.ivControl = ivControl;
        this.ivBackward = ivBackward;
        this.ivPauseResume = ivPauseResume;
        this.ivForward = ivForward;
        this.current = current;
        this.progress = progress;
        this.total = total;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewUpnpVideoControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent false and adds the view by hand, because LayoutInflater
        // returns the parent instead of the inflated root when asked to attach, and bind needs the
        // root itself. With attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.view_upnp_video_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The view is already added to parent before bind runs, so a missing child still throws
        // after it was attached.
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first id the view does not hold.
     */
    @NonNull
    public static ViewUpnpVideoControlBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it names the view that was not found.
        int id;
        // Each lookup searches the root's descendants. The first null result breaks out of this
        // block to the throw below, and only a complete set returns from inside it. For example,
        // if the layout lacks tv_state, upnp_cover and children are found, id is left at
        // R.id.tv_state, and the message names that entry.
        missingId: {
            id = R.id.upnp_cover;
            FrescoView upnpCover = ViewBindings.findChildViewById(rootView, id);
            if (upnpCover == null) {
                break missingId;
            }
            id = R.id.children;
            LinearLayout children = ViewBindings.findChildViewById(rootView, id);
            if (children == null) {
                break missingId;
            }
            id = R.id.tv_state;
            TextView tvState = ViewBindings.findChildViewById(rootView, id);
            if (tvState == null) {
                break missingId;
            }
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
            id = R.id.iv_control;
            ImageView ivControl = ViewBindings.findChildViewById(rootView, id);
            if (ivControl == null) {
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
            // Throws ClassCastException if the root view is not a LinearLayout.
            return new ViewUpnpVideoControlBinding((LinearLayout) rootView, upnpCover, children, tvState, ivBack, ivClose, ivControl, ivBackward, ivPauseResume, ivForward, current, progress, total);
        }
        // getResourceName gives the full package:type/entry name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

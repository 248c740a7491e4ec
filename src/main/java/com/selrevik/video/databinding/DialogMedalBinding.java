/*
 * Gives typed access to the views of the medal dialog through view binding, so it keeps no dirty
 * state and binds no values. inflate creates the dialog_medal layout, optionally adds it to a
 * parent and hands it to bind, which looks up nine child views by id in a fixed order. If every
 * view is found, bind builds the binding with the root cast to ConstraintLayout. Otherwise the
 * first missing id ends the search and is reported by resource name in a NullPointerException.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrevik.video.olcs.R;
import com.selrevik.video.ui.FrescoView;

/**
 * View binding of the medal detail dialog.
 */
public final class DialogMedalBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FrescoView bgMedal;
    @NonNull
    public final ImageView closeBtn;
    @NonNull
    public final FrescoView ivMedal;
    @NonNull
    public final TextView nameTv;
    @NonNull
    public final TextView descTv;
    @NonNull
    public final TextView attentionTv;
    @NonNull
    public final TextView tvMedalStatus;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvMedalWear;

    /**
     * rootLayout is set to the same ConstraintLayout as rootView, so both names reach one object,
     * and getRoot returns it as well.
     */
    private DialogMedalBinding(@NonNull ConstraintLayout rootView, @NonNull FrescoView bgMedal, @NonNull ImageView closeBtn, @NonNull FrescoView ivMedal, @NonNull TextView nameTv, @NonNull TextView descTv, @NonNull TextView attentionTv, @NonNull TextView tvMedalStatus, @NonNull RecyclerView recyclerView, @NonNull TextView tvMedalWear) {
        this.rootView = rootView;
        this.rootLayout = rootView;
        this.bgMedal = bgMedal;
        this.closeBtn = closeBtn;
        this.ivMedal = ivMedal;
        this.nameTv = nameTv;
        this.descTv = descTv;
        this.attentionTv = attentionTv;
        this.tvMedalStatus = tvMedalStatus;
        this.recyclerView = recyclerView;
        this.tvMedalWear = tvMedalWear;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMedalBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attachment, which gives a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMedalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches here; parent, when given, only supplies layout params for the
        // root, and the attachment happens separately below.
        View root = inflater.inflate(R.layout.dialog_medal, parent, false);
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
    public static DialogMedalBinding bind(@NonNull View rootView) {
        // Each lookup overwrites id first, so after a break it names the view that was not found.
        int id;
        // Any break leaves the labeled block early; only a run in which all nine views are found
        // reaches the return inside it.
        missingId: {
            id = R.id.bg_medal;
            FrescoView bgMedal = ViewBindings.findChildViewById(rootView, id);
            if (bgMedal == null) {
                break missingId;
            }
            id = R.id.close_btn;
            ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }
            id = R.id.iv_medal;
            FrescoView ivMedal = ViewBindings.findChildViewById(rootView, id);
            if (ivMedal == null) {
                break missingId;
            }
            id = R.id.name_tv;
            TextView nameTv = ViewBindings.findChildViewById(rootView, id);
            if (nameTv == null) {
                break missingId;
            }
            id = R.id.desc_tv;
            TextView descTv = ViewBindings.findChildViewById(rootView, id);
            if (descTv == null) {
                break missingId;
            }
            id = R.id.attention_tv;
            TextView attentionTv = ViewBindings.findChildViewById(rootView, id);
            if (attentionTv == null) {
                break missingId;
            }
            id = R.id.tv_medal_status;
            TextView tvMedalStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvMedalStatus == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.tv_medal_wear;
            TextView tvMedalWear = ViewBindings.findChildViewById(rootView, id);
            if (tvMedalWear == null) {
                break missingId;
            }
            // The cast throws ClassCastException if rootView is not a ConstraintLayout, even after
            // every child view was found.
            return new DialogMedalBinding((ConstraintLayout) rootView, bgMedal, closeBtn, ivMedal, nameTv, descTv, attentionTv, tvMedalStatus, recyclerView, tvMedalWear);
        }
        // Example: if bg_medal and close_btn are found but iv_medal is not, id equals
        // R.id.iv_medal here, and its full resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

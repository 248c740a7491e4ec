/*
 * Binds the settings screen. Four options follow one naming pattern, with cb for the check box, cl
 * for its row container and split for its divider View, matched by suffix: Cat2, MediaCodecOnly,
 * PreferSoftware and TestHost. The app path, feedback, version and sign-out rows have a container
 * but no box or divider, and only sign-out and version also expose a text view. There are no bound
 * variables and no bind helper.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySettingBinding extends ViewDataBinding {
    /**
     * The check box for the option whose row is clCat2 and whose divider is splitCat2; the suffix
     * pairs a box with its row and divider.
     */
    @NonNull
    public final CheckBox cbCat2;
    @NonNull
    public final CheckBox cbMediaCodecOnly;
    @NonNull
    public final CheckBox cbPreferSoftware;
    @NonNull
    public final CheckBox cbTestHost;
    /**
     * Rows with no check box; they expose only their container, apart from sign-out and version,
     * which also have tvSignOut and tvVersion below.
     */
    @NonNull
    public final ConstraintLayout clAppPath;
    @NonNull
    public final ConstraintLayout clCat2;
    @NonNull
    public final ConstraintLayout clFeedback;
    @NonNull
    public final ConstraintLayout clMediaCodecOnly;
    @NonNull
    public final ConstraintLayout clPreferSoftware;
    @NonNull
    public final ConstraintLayout clSignOut;
    @NonNull
    public final ConstraintLayout clTestHost;
    @NonNull
    public final ConstraintLayout clVersion;
    @NonNull
    public final ImageView ivBack;
    /**
     * Divider Views, one for each of the four check-box options, declared as plain View.
     */
    @NonNull
    public final View splitCat2;
    @NonNull
    public final View splitMediaCodecOnly;
    @NonNull
    public final View splitPreferSoftware;
    @NonNull
    public final View splitTestHost;
    @NonNull
    public final TextView tvSignOut;
    @NonNull
    public final TextView tvVersion;

    public ActivitySettingBinding(Object _bindingComponent, View _root, CheckBox cbCat2, CheckBox cbMediaCodecOnly, CheckBox cbPreferSoftware, CheckBox cbTestHost, ConstraintLayout clAppPath, ConstraintLayout clCat2, ConstraintLayout clFeedback, ConstraintLayout clMediaCodecOnly, ConstraintLayout clPreferSoftware, ConstraintLayout clSignOut, ConstraintLayout clTestHost, ConstraintLayout clVersion, ImageView ivBack, View splitCat2, View splitMediaCodecOnly, View splitPreferSoftware, View splitTestHost, TextView tvSignOut, TextView tvVersion) {
        // 0 tracked local fields; every member is a fixed view handed in by the subclass.
        super(_bindingComponent, _root, 0);
        this.cbCat2 = cbCat2;
        this.cbMediaCodecOnly = cbMediaCodecOnly;
        this.cbPreferSoftware = cbPreferSoftware;
        this.cbTestHost = cbTestHost;
        this.clAppPath = clAppPath;
        this.clCat2 = clCat2;
        this.clFeedback = clFeedback;
        this.clMediaCodecOnly = clMediaCodecOnly;
        this.clPreferSoftware = clPreferSoftware;
        this.clSignOut = clSignOut;
        this.clTestHost = clTestHost;
        this.clVersion = clVersion;
        this.ivBack = ivBack;
        this.splitCat2 = splitCat2;
        this.splitMediaCodecOnly = splitMediaCodecOnly;
        this.splitPreferSoftware = splitPreferSoftware;
        this.splitTestHost = splitTestHost;
        this.tvSignOut = tvSignOut;
        this.tvVersion = tvVersion;
    }
}

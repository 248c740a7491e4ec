/*
 * Holds typed references to the views of a confirm dialog: a scrolling message area, an image, a
 * remind checkbox, a small close icon and cancel, center and confirm texts. The constructor stores
 * each view it is given and tells the base class to track no observable fields. inflate builds
 * dialog_confirm with no parent and no binding component, so the caller must attach the returned
 * root itself.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selrevik.framework.widgets.WrapContentScrollView;
import com.selrevik.video.olcs.R;
import com.selrevik.video.ui.FrescoView;
import com.vanniktech.emoji.EmojiTextView;

public abstract class DialogConfirmBinding extends ViewDataBinding {
    @NonNull
    public final WrapContentScrollView contentContainer;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayoutCompat groupNormalOption;
    @NonNull
    public final FrescoView imageContent;
    @NonNull
    public final AppCompatImageView ivSmallClose;
    @NonNull
    public final CheckBox remind;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvCenter;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final EmojiTextView tvMsg;

    public DialogConfirmBinding(Object _bindingComponent, View _root, WrapContentScrollView contentContainer, ConstraintLayout rootLayout, LinearLayoutCompat groupNormalOption, FrescoView imageContent, AppCompatImageView ivSmallClose, CheckBox remind, TextView tvCancel, TextView tvCenter, TextView tvConfirm, EmojiTextView tvMsg) {
        super(_bindingComponent, _root, 0);
        this.contentContainer = contentContainer;
        this.rootLayout = rootLayout;
        this.groupNormalOption = groupNormalOption;
        this.imageContent = imageContent;
        this.ivSmallClose = ivSmallClose;
        this.remind = remind;
        this.tvCancel = tvCancel;
        this.tvCenter = tvCenter;
        this.tvConfirm = tvConfirm;
        this.tvMsg = tvMsg;
    }

    /**
     * With a null parent and no attachment, the inflater has no container to build layout params
     * from, so the root's XML layout params are not applied and the tree comes back detached.
     */
    @NonNull
    public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_confirm, null, false, null);
    }
}

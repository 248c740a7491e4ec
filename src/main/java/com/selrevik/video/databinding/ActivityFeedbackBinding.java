/*
 * Binds the feedback screen: the message and contact inputs, the back and submit controls, and an
 * included loading layout that has its own binding.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityFeedbackBinding extends ViewDataBinding {
    @NonNull
    public final IncludeDataLoadingBinding dataLoading;
    @NonNull
    public final EditText etContact;
    @NonNull
    public final EditText etFeedback;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvSubmit;

    public ActivityFeedbackBinding(Object _bindingComponent, View _root, IncludeDataLoadingBinding dataLoading, EditText etContact, EditText etFeedback, ImageView ivBack, TextView tvSubmit) {
        // One local field is tracked here, where most bindings in this package pass 0; dataLoading
        // is the only member whose type is itself a binding.
        super(_bindingComponent, _root, 1);
        this.dataLoading = dataLoading;
        this.etContact = etContact;
        this.etFeedback = etFeedback;
        this.ivBack = ivBack;
        this.tvSubmit = tvSubmit;
    }
}

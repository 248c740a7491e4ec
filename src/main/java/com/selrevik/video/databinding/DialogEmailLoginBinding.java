/*
 * Holds typed references to the views of an email login dialog: email and password inputs, a
 * read-agreement checkbox with its text, and login, register and forgot-password texts. It also
 * holds dataLoading, a nested binding for an included loading layout, rather than a plain view.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.vanniktech.emoji.EmojiTextView;

public abstract class DialogEmailLoginBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatCheckBox cbRead;
    @NonNull
    public final IncludeDataLoadingBinding dataLoading;
    @NonNull
    public final EditText editEmail;
    @NonNull
    public final EditText editPassword;
    @NonNull
    public final TextView tvForgetPassword;
    @NonNull
    public final TextView tvLogin;
    @NonNull
    public final EmojiTextView tvRead;
    @NonNull
    public final TextView tvRegister;

    public DialogEmailLoginBinding(Object _bindingComponent, View _root, AppCompatCheckBox cbRead, IncludeDataLoadingBinding dataLoading, EditText editEmail, EditText editPassword, TextView tvForgetPassword, TextView tvLogin, EmojiTextView tvRead, TextView tvRegister) {
        // Reserves one local field slot in the base class. It is the only binding here that passes
        // a nonzero count, and the only one with a nested binding field.
        super(_bindingComponent, _root, 1);
        this.cbRead = cbRead;
        this.dataLoading = dataLoading;
        this.editEmail = editEmail;
        this.editPassword = editPassword;
        this.tvForgetPassword = tvForgetPassword;
        this.tvLogin = tvLogin;
        this.tvRead = tvRead;
        this.tvRegister = tvRegister;
    }
}

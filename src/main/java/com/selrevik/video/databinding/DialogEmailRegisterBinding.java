/*
 * Holds typed references to the views of an email registration dialog: email, password and
 * verification-code inputs, a get-code text, a read-agreement checkbox with its text, and a
 * register text. The constructor stores each given view in a final field and reports no observable
 * fields to the base class.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.vanniktech.emoji.EmojiTextView;

public abstract class DialogEmailRegisterBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatCheckBox cbRead;
    @NonNull
    public final EditText editEmail;
    @NonNull
    public final EditText editPassword;
    @NonNull
    public final EditText editVcode;
    @NonNull
    public final TextView tvGetCode;
    @NonNull
    public final EmojiTextView tvRead;
    @NonNull
    public final TextView tvRegister;

    /**
     * Three EditText parameters come in a row, so a caller passing them out of order would mix up
     * the email, password and code fields without a compile error.
     */
    public DialogEmailRegisterBinding(Object _bindingComponent, View _root, AppCompatCheckBox cbRead, EditText editEmail, EditText editPassword, EditText editVcode, TextView tvGetCode, EmojiTextView tvRead, TextView tvRegister) {
        super(_bindingComponent, _root, 0);
        this.cbRead = cbRead;
        this.editEmail = editEmail;
        this.editPassword = editPassword;
        this.editVcode = editVcode;
        this.tvGetCode = tvGetCode;
        this.tvRead = tvRead;
        this.tvRegister = tvRegister;
    }
}

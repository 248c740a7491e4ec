/*
 * Gives typed access to the message screen's views: an emoji-capable text input with its
 * container, send and emoji-toggle buttons, a back button and a RecyclerView. The binding holds no
 * variables and watches nothing, so content and listeners are set on these fields by the code that
 * holds it.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevik.video.olcs.R;
import com.vanniktech.emoji.EmojiEditText;

public abstract class FragmentMessageBinding extends ViewDataBinding {
    /**
     * An EditText subclass from the emoji library, so its input is read like any EditText's.
     */
    @NonNull
    public final EmojiEditText emojiInput;
    @NonNull
    public final LinearLayout inputContainer;
    @NonNull
    public final ImageView inputSend;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ImageButton toggleEmoji;

    public FragmentMessageBinding(Object _bindingComponent, View _root, EmojiEditText emojiInput, LinearLayout inputContainer, ImageView inputSend, ImageView ivBack, RecyclerView recyclerView, ImageButton toggleEmoji) {
        // Zero observable slots, because no bindable variable is declared.
        super(_bindingComponent, _root, 0);
        this.emojiInput = emojiInput;
        this.inputContainer = inputContainer;
        this.inputSend = inputSend;
        this.ivBack = ivBack;
        this.recyclerView = recyclerView;
        this.toggleEmoji = toggleEmoji;
    }

    @NonNull
    public static FragmentMessageBinding bind(@NonNull View view) {
        // Passes a null binding component with the message layout id and casts the result to this
        // type.
        return (FragmentMessageBinding) ViewDataBinding.bind(null, view, R.layout.fragment_message);
    }
}

/*
 * Holds typed references to the views of a comment fragment: a SwipeRefreshLayout, a RecyclerView,
 * and an input row with an emoji edit text, an emoji toggle button and a send icon. The
 * constructor stores each given view and reports no observable fields. bind attaches to an already
 * inflated fragment_comment view instead of inflating one.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrevik.video.olcs.R;
import com.vanniktech.emoji.EmojiEditText;

public abstract class FragmentCommentBinding extends ViewDataBinding {
    @NonNull
    public final EmojiEditText emojiInput;
    @NonNull
    public final LinearLayout inputContainer;
    @NonNull
    public final ImageView inputSend;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final ImageButton toggleEmoji;

    public FragmentCommentBinding(Object _bindingComponent, View _root, EmojiEditText emojiInput, LinearLayout inputContainer, ImageView inputSend, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, ImageButton toggleEmoji) {
        super(_bindingComponent, _root, 0);
        this.emojiInput = emojiInput;
        this.inputContainer = inputContainer;
        this.inputSend = inputSend;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toggleEmoji = toggleEmoji;
    }

    @NonNull
    public static FragmentCommentBinding bind(@NonNull View view) {
        // Uses no binding component; the cast succeeds only when the fragment_comment layout id
        // resolves to a subclass of this type.
        return (FragmentCommentBinding) ViewDataBinding.bind(null, view, R.layout.fragment_comment);
    }
}

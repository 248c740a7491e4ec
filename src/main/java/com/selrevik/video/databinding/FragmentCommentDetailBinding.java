/*
 * Exposes the comment detail layout's views as typed final fields and keeps one bindable
 * EpComment. The layout-specific subclass implements setComment. bind() attaches a binding to a
 * view already inflated from this layout. The constructor only stores view references and reserves
 * no observable slots, so the binding has no slot in which to watch the comment object for
 * changes.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevik.video.bean.parcel.EpComment;
import com.selrevik.video.olcs.R;
import com.vanniktech.emoji.EmojiEditText;

public abstract class FragmentCommentDetailBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView back;
    @NonNull
    public final AppCompatImageView close;
    @NonNull
    public final EmojiEditText emojiInput;
    @NonNull
    public final LinearLayout inputContainer;
    @NonNull
    public final ImageView inputSend;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView replyTitle;
    @NonNull
    public final TextView replyCount;
    @NonNull
    public final View statusBarPlaceHolder;
    @NonNull
    public final ConstraintLayout titleContainer;
    @NonNull
    public final ImageButton toggleEmoji;
    /**
     * Returned by getComment and marked as a bindable property of this binding; it starts as null,
     * and setComment also accepts null, so readers must handle a missing comment.
     */
    @Bindable
    public EpComment mComment;

    public FragmentCommentDetailBinding(Object _bindingComponent, View _root, AppCompatImageView back, AppCompatImageView close, EmojiEditText emojiInput, LinearLayout inputContainer, ImageView inputSend, RecyclerView recyclerView, TextView replyTitle, TextView replyCount, View statusBarPlaceHolder, ConstraintLayout titleContainer, ImageButton toggleEmoji) {
        // Zero observable local fields, so nothing reached through this binding is registered for
        // change callbacks.
        super(_bindingComponent, _root, 0);
        this.back = back;
        this.close = close;
        this.emojiInput = emojiInput;
        this.inputContainer = inputContainer;
        this.inputSend = inputSend;
        this.recyclerView = recyclerView;
        this.replyTitle = replyTitle;
        this.replyCount = replyCount;
        this.statusBarPlaceHolder = statusBarPlaceHolder;
        this.titleContainer = titleContainer;
        this.toggleEmoji = toggleEmoji;
    }

    /**
     * Left abstract so the layout-specific subclass decides how the comment reaches the views; the
     * annotation lets callers pass null.
     */
    public abstract void setComment(@Nullable EpComment comment);

    /**
     * Reads the field directly, so it reflects whatever was last stored in mComment, or null
     * before any assignment.
     */
    public EpComment getComment() {
        return mComment;
    }

    @NonNull
    public static FragmentCommentDetailBinding bind(@NonNull View view) {
        // Passes no binding component and the comment detail layout id, then casts the binding
        // returned for that view to this type; call it only on a view inflated from that layout.
        return (FragmentCommentDetailBinding) ViewDataBinding.bind(null, view, R.layout.fragment_comment_detail);
    }
}

/*
 * Gives a resolution choice item typed access to its choice text and VIP icon, and inflates the
 * binding from item_resolution_choice.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.olcs.R;

public abstract class ItemResolutionChoiceBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView choice;
    @NonNull
    public final AppCompatImageView ivVip;

    /**
     * Observes nothing, since it passes 0 local fields.
     */
    public ItemResolutionChoiceBinding(Object _bindingComponent, View _root, AppCompatTextView choice, AppCompatImageView ivVip) {
        super(_bindingComponent, _root, 0);
        this.choice = choice;
        this.ivVip = ivVip;
    }

    /**
     * inflateInternal inflates the layout into root only when attachToRoot is true. It passes a
     * null binding component, so no custom component is used.
     */
    @NonNull
    public static ItemResolutionChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_resolution_choice, root, attachToRoot, null);
    }
}

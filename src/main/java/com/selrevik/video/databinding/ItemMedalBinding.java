/*
 * Holds a FrescoView and two AppCompatTextViews as final fields of a binding that has no variables
 * and observes nothing, so content must go straight onto the views.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ui.FrescoView;

public abstract class ItemMedalBinding extends ViewDataBinding {
    @NonNull
    public final FrescoView icImage;
    @NonNull
    public final AppCompatTextView tvActivate;
    @NonNull
    public final AppCompatTextView tvTitle;

    public ItemMedalBinding(Object _bindingComponent, View _root, FrescoView icImage, AppCompatTextView tvActivate, AppCompatTextView tvTitle) {
        // Zero observable fields are passed, so the superclass tracks none.
        super(_bindingComponent, _root, 0);
        this.icImage = icImage;
        this.tvActivate = tvActivate;
        this.tvTitle = tvTitle;
    }
}

/*
 * Holds typed references to three views of a medal message row (an expandable text, an icon and a
 * time label) so that code can fill them directly.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ui.FrescoView;
import com.selrevik.video.view.ExpandableTextView;

public abstract class ItemMessageMedalBinding extends ViewDataBinding {
    @NonNull
    public final ExpandableTextView expandTextView;
    @NonNull
    public final FrescoView ivIcon;
    @NonNull
    public final TextView time;

    /**
     * Passes 0 local fields to the superclass, so this binding observes no data object.
     */
    public ItemMessageMedalBinding(Object _bindingComponent, View _root, ExpandableTextView expandTextView, FrescoView ivIcon, TextView time) {
        super(_bindingComponent, _root, 0);
        this.expandTextView = expandTextView;
        this.ivIcon = ivIcon;
        this.time = time;
    }
}

package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.ui.FrescoView;

/**
 * Base of the medal row binding that MedalListLayout inflates into itself: three medal icons and
 * the group holding them.
 */
public abstract class LayoutMedalListBinding extends ViewDataBinding {
    @NonNull
    public final FrescoView ivMedal1;
    @NonNull
    public final FrescoView ivMedal2;
    @NonNull
    public final FrescoView ivMedal3;
    @NonNull
    public final Group groupMedal;

    public LayoutMedalListBinding(Object _bindingComponent, View _root, FrescoView ivMedal1, FrescoView ivMedal2, FrescoView ivMedal3, Group groupMedal) {
        super(_bindingComponent, _root, 0);
        this.ivMedal1 = ivMedal1;
        this.ivMedal2 = ivMedal2;
        this.ivMedal3 = ivMedal3;
        this.groupMedal = groupMedal;
    }
}

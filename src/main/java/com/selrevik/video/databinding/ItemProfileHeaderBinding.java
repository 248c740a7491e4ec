/*
 * Gives the profile list header typed access to its root ConstraintLayout.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemProfileHeaderBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clRoot;

    /**
     * The root comes first and the binding component last, the reverse of most bindings in this
     * package.
     */
    public ItemProfileHeaderBinding(View _root, ConstraintLayout clRoot, Object _bindingComponent) {
        super(_bindingComponent, _root, 0);
        this.clRoot = clRoot;
    }
}

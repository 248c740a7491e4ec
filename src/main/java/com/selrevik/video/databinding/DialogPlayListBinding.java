/*
 * Binds the play list dialog layout with no view fields and no observable fields, so only the root
 * is reachable.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogPlayListBinding extends ViewDataBinding {

    public DialogPlayListBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}

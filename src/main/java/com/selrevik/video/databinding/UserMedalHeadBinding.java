/*
 * Binds the user medal header layout without exposing any view or variable; only the root is
 * reachable.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class UserMedalHeadBinding extends ViewDataBinding {

    public UserMedalHeadBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}

/*
 * Binds the splash screen: the root layout, an image view of the app's own type and a text view
 * for the seconds tick. Unlike the bind-based bindings in this package, it offers inflate, which
 * builds the layout itself rather than wrapping a view that already exists.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.olcs.R;
import com.selrevik.video.ui.FrescoView;

public abstract class ActivitySplashBinding extends ViewDataBinding {
    @NonNull
    public final FrescoView adImage;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView secondTick;

    public ActivitySplashBinding(Object _bindingComponent, View _root, FrescoView adImage, ConstraintLayout rootLayout, TextView secondTick) {
        super(_bindingComponent, _root, 0);
        this.adImage = adImage;
        this.rootLayout = rootLayout;
        this.secondTick = secondTick;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and attachToParent false, the caller must place getRoot() itself;
        // inflateInternal returns a generic type, so no cast is written here.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_splash, null, false, null);
    }
}

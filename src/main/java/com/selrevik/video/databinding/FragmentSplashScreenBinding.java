package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.olcs.R;

/**
 * Base of the splash screen fragment binding; the layout shows the app icon.
 */
public abstract class FragmentSplashScreenBinding extends ViewDataBinding {
    public FragmentSplashScreenBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }

    @NonNull
    public static FragmentSplashScreenBinding bind(@NonNull View view) {
        return (FragmentSplashScreenBinding) ViewDataBinding.bind(null, view, R.layout.fragment_splash_screen);
    }
}

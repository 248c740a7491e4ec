/*
 * Binds the splash screen layout's single root FrameLayout and marks a pending pass with one bit
 * in mDirtyFlags. Construction maps the root, records this binding on it, then calls invalidateAll
 * to set the bit and schedule a rebind. The methods that read or write mDirtyFlags do so under the
 * instance lock.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Maps the views of fragment_splash_screen; it binds no variables, so a pass only clears the dirty flag.
 */
public class FragmentSplashScreenBindingImpl extends FragmentSplashScreenBinding {

    public FragmentSplashScreenBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The 1 sizes the array from mapBindings to one slot; index 0 holds the root FrameLayout
        // that the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private FragmentSplashScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        ((FrameLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // The field initializer has already run and set all bits; this call leaves the flags at
        // 0x1, so a pass is pending until executeBindings runs.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Any nonzero value counts as pending, so a single bit is enough.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and stores nothing.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false and leaves the flags unchanged, so no field change marks this binding
        // dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        // Takes the same lock as invalidateAll and hasPendingBindings, so clearing the flags does
        // not interleave with their access to mDirtyFlags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

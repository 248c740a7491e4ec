/*
 * Binds a paging footer layout to one CommonFooterAdapter.FooterState value, which drives a
 * loading animation, an end-of-list text and an error text with its hint. setState stores the
 * value and sets bit 0x1 of mDirtyFlags, invalidateAll sets bit 0x2, and both request a rebind.
 * executeBindings later reads and clears the flags under the object lock. When either bit is set,
 * it passes one visibility flag per view to ViewBindingAdapters.bindVisibleGone. The constructor
 * ends with invalidateAll, so a first pass runs even if setState is never called.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindingAdapters;

import com.airbnb.lottie.LottieAnimationView;
import com.selrevik.video.view.adapter.CommonFooterAdapter;

public class FooterPagingBindingImpl extends FooterPagingBinding  {

    public FooterPagingBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings fills a five-slot array: slot 0 is the root ConstraintLayout and slots 1 to
        // 4 are the child views handed to the base constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }
    private FooterPagingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (LottieAnimationView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            );
        this.loadingAnimation.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.errorText.setTag(null);
        this.noMoreText.setTag(null);
        this.errorHint.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops the all-ones initial value, so right after
                // construction only the full-rebind bit 0x2 is pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 14 is accepted, the same id setState passes to notifyPropertyChanged;
        // any other id returns false and stores nothing.
        if (14 == variableId) {
            setState((CommonFooterAdapter.FooterState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setState(@Nullable CommonFooterAdapter.FooterState State) {
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked block means a setState that arrives during the
            // view updates sets a fresh bit and schedules another pass rather than being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommonFooterAdapter.FooterState state = this.mState;
        boolean stateError = false;
        boolean stateLoading = false;
        boolean stateNoMore = false;
        // Mask 0x3 covers both the state bit and the full-rebind bit. With state null every
        // comparison is false, so all four views receive false. With ERROR, errorText and
        // errorHint both receive true and the other two receive false.
        if ((dirtyFlags & 0x3L) != 0) {
            // read state == FooterState.ERROR
            stateError = (state == CommonFooterAdapter.FooterState.ERROR);
            // read state == FooterState.LOADING
            stateLoading = (state == CommonFooterAdapter.FooterState.LOADING);
            // read state == FooterState.NO_MORE
            stateNoMore = (state == CommonFooterAdapter.FooterState.NO_MORE);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.bindVisibleGone(this.loadingAnimation, stateLoading);
            ViewBindingAdapters.bindVisibleGone(this.errorText, stateError);
            ViewBindingAdapters.bindVisibleGone(this.noMoreText, stateNoMore);
            ViewBindingAdapters.bindVisibleGone(this.errorHint, stateError);
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): state
        flag 1 (0x2L): null
    flag mapping end*/
}

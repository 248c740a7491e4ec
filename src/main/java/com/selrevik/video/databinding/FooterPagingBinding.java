/*
 * Holds typed references to the views of a paging list footer: a Lottie loading animation and
 * no-more, error and error-hint texts, plus one bindable FooterState. getState reads mState
 * directly. setState is abstract, so a concrete subclass decides how a state change reaches those
 * views. The constructor reports no observable fields to the base class.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.selrevik.video.view.adapter.CommonFooterAdapter.FooterState;

public abstract class FooterPagingBinding extends ViewDataBinding {
    @NonNull
    public final LottieAnimationView loadingAnimation;
    @NonNull
    public final TextView noMoreText;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView errorHint;
    @Bindable
    public FooterState mState;

    public FooterPagingBinding(Object _bindingComponent, View _root, LottieAnimationView loadingAnimation, TextView noMoreText, TextView errorText, TextView errorHint) {
        super(_bindingComponent, _root, 0);
        this.loadingAnimation = loadingAnimation;
        this.noMoreText = noMoreText;
        this.errorText = errorText;
        this.errorHint = errorHint;
    }

    public abstract void setState(@Nullable FooterState state);

    public FooterState getState() {
        return mState;
    }
}

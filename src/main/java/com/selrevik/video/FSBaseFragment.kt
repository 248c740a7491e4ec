package com.selrevik.video

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import com.selrevik.framework.util.DataBindingLazy
import com.selrevik.framework.util.ImmersiveUtils

/**
 * Full screen base fragment class
 *
 * Inflates [layoutId] and exposes the view's DataBinding through [DataBindingLazy].
 */
abstract class FSBaseFragment<BindingT : ViewDataBinding>(
    @LayoutRes protected val layoutId: Int,
    bind: (View) -> BindingT
) : BaseFragment(layoutId) {
    /**
     * obtain DataBinding
     *
     */
    val binding: BindingT by DataBindingLazy(this, ::onBindingDestroy, bind)
    /**
     * Records whether the lazy mainHandler has been created, so teardown can tell without reading
     * mainHandler.
     */
    private var handlerReady = false

    /**
     * Main thread handler, created on first use. Pending tasks are removed in [onBindingDestroy].
     *
     */
    val mainHandler by lazy {
        // Set inside the initializer, so the flag is true only once the handler has actually been
        // requested.
        handlerReady = true
        Handler(Looper.getMainLooper())
    }

    /**
     * Called when the binding is torn down: clears pending handler tasks and marks the view as destroyed.
     */
    open fun onBindingDestroy(binding: BindingT) {
        // Reading mainHandler before first use would create a Handler only to clear it.
        if (handlerReady) {
            mainHandler.removeCallbacksAndMessages(null)
        }
        // ScrollToTopCollector checks this flag and skips scrolling once it is set.
        viewDestroyed = true
    }


    /**
     * Navigation bar height
     *
     */
    val navigationBarHeight by lazy {
        ImmersiveUtils.getNavigationBarHeight(activity)
    }

    /**
     * status bar height
     *
     */
    val statusBarHeight by lazy {
        ImmersiveUtils.getStatusBarHeight(
            requireContext()
        )
    }

    /**
     * Inflates [layoutId] unless it is 0.
     *
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A layoutId of 0 means this fragment has no view, so onCreateView returns null.
        return if (layoutId == 0) {
            null
        } else inflater.inflate(layoutId, container, false)
    }


    /**
     * Subclasses that override onDestroy must call super.
     */
    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
    }
}

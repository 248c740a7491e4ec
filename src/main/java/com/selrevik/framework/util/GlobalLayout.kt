package com.selrevik.framework.util

import android.view.View

/** Runs block on every global layout of this view's tree. */
inline fun View.onGlobalLayout(crossinline block: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener { block() }
}

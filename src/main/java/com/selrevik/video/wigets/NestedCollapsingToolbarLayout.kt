/*
 * Reports collapse changes of a collapsing toolbar. Each scrim change from the base class reaches
 * a single listener, but only when it differs from the last state reported.
 */
package com.selrevik.video.wigets

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.CollapsingToolbarLayout

/**
 * CollapsingToolbarLayout that tells a listener when its scrims show (collapsed) or hide
 * (expanded). Each change is reported once.
 */
class NestedCollapsingToolbarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CollapsingToolbarLayout(context, attrs, defStyleAttr) {

    fun interface CollapseListener {
        fun onToolbarCollapsed(nestCollapsingToolbarLayout: NestedCollapsingToolbarLayout, collapsed: Boolean)
    }

    private var collapseListener: CollapseListener? = null
    /**
     * Null until the first scrim call, so that first call is always reported, whether the scrims
     * show or hide.
     */
    private var collapsed: Boolean? = null

    fun setOnScrimsShowListener(listener: CollapseListener?) {
        collapseListener = listener
    }

    override fun setScrimsShown(shown: Boolean, animate: Boolean) {
        // The base class handles the change before the listener is told about it.
        super.setScrimsShown(shown, animate)
        if (collapsed != shown) {
            collapsed = shown
            collapseListener?.onToolbarCollapsed(this, shown)
        }
    }
}

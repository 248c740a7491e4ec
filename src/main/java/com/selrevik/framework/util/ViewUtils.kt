package com.selrevik.framework.util

import android.view.View

object ViewUtils {
    /**
     * Shows the view, or hides it as GONE when gone is true and as INVISIBLE otherwise.
     */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean, gone: Boolean) {
        view.visibility = if (visible) View.VISIBLE else if (gone) View.GONE else View.INVISIBLE
    }
}

fun View.setVisible(visible: Boolean, gone: Boolean) = ViewUtils.setVisible(this, visible, gone)

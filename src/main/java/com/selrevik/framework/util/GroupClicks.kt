package com.selrevik.framework.util

import android.view.View
import androidx.constraintlayout.widget.Group

/** A Group takes no touches itself, so the listener goes on every view it refers to. */
fun Group.setOnClick(listener: View.OnClickListener) {
    val parent = parent as? View ?: return
    for (id in referencedIds) {
        parent.findViewById<View>(id)?.setOnClickListener(listener)
    }
}

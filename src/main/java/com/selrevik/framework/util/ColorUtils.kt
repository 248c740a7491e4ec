/*
 * Resolves a color resource ID to its ARGB int using the context that Framework.contextGetter
 * supplies.
 */
package com.selrevik.framework.util

import android.os.Build
import androidx.annotation.ColorRes
import framework.Framework

object ColorUtils {
    fun getColor2(@ColorRes resId: Int): Int {
        // API 23 added Context.getColor; older releases fall back to the deprecated
        // Resources.getColor.
        return if (Build.VERSION.SDK_INT >= 23) {
            Framework.contextGetter().getColor(resId)
        } else {
            Framework.contextGetter().resources.getColor(resId)
        }
    }
}

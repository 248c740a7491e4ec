package com.selrevik.video

import android.content.Context
import android.os.Bundle

/**
 * Fixes the class loader of every Bundle nested in a saved-state bundle, level by level.
 */
class AdMediaItem(private val activity: BaseActivity) : (Bundle, Context) -> Unit {
    override fun invoke(bundle: Bundle, context: Context) {
        with(activity) { bundle.fixBundleClassLoaders(context, this@AdMediaItem) }
    }
}

/*
 * Supplies the activity's default ViewModel factory anew on each invocation, for code that takes
 * the factory as a function.
 */
package com.selrevik.video.util

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}

/*
 * Returns the activity's ViewModelStore on each invocation, so callers can pass the store lookup
 * as a function.
 */
package com.selrevik.video.util

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}

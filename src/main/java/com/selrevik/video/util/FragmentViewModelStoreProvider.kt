/*
 * Chooses where a fragment's ViewModels are stored: the host activity's store when activityCache
 * returns true, otherwise the parent fragment's when parent returns true, else the fragment's own.
 */
package com.selrevik.video.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreProvider(
    private val fragment: Fragment,
    private val activityCache: () -> Boolean,
    private val parent: (() -> Boolean)?,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return if (activityCache()) {
            // requireActivity throws IllegalStateException when the fragment is not attached, so
            // this must run after attachment.
            fragment.requireActivity().viewModelStore
        } else {
            // A null parent lambda counts as false; with no parent fragment, the fragment's own
            // store is used.
            val useParent = parent?.invoke() == true
            if (useParent) fragment.parentFragment?.viewModelStore ?: fragment.viewModelStore else fragment.viewModelStore
        }
    }
}

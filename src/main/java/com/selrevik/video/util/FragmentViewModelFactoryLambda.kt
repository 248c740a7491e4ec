/*
 * Supplies a ViewModel factory on demand. When activityCache returns true it uses the host
 * activity's default factory, otherwise the fragment's own. requireActivity throws if the fragment
 * is detached, so invoke it only while the fragment is attached.
 */
package com.selrevik.video.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class FragmentViewModelFactoryLambda(
    private val activityCache: () -> Boolean,
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return if (activityCache()) {
            fragment.requireActivity().defaultViewModelProviderFactory
        } else {
            (fragment as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        }
    }
}

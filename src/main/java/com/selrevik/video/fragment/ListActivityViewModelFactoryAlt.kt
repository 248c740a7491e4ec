/*
 * Returns the host activity's default ViewModelProvider.Factory on each invoke.
 */
package com.selrevik.video.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * 列表 Activity ViewModel 工厂备选
 */
class ListActivityViewModelFactoryAlt(private val fragment: Fragment) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Throws IllegalStateException if the fragment is detached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}

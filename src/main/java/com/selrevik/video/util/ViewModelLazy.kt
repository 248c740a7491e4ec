package com.selrevik.video.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The view model of a list fragment: kept in the activity's store when [activityCache] is true,
 * else in the parent fragment's store when [parentViewStore] is true, else in the fragment's own.
 */
inline fun <reified VM : ViewModel> vm(
    owner: Fragment,
    noinline activityCache: () -> Boolean,
    noinline parentViewStore: () -> Boolean,
    noinline factoryProducer: (() -> ViewModelProvider.Factory)?
): Lazy<VM> = owner.createViewModelLazy(
    VM::class,
    FragmentViewModelStoreProvider(owner, activityCache, parentViewStore),
    factoryProducer = factoryProducer ?: FragmentViewModelFactoryLambda(activityCache, owner)
)

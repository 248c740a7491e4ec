/*
 * Base for the home screen's paged list pages that log when they are hidden or shown. It adds a
 * HomeViewModel held in the activity's store. Once the view exists, it runs ListLifecycleCollector
 * in the view's coroutine scope with the RESUMED state. Subclasses supply the event params through
 * getStatisticsParams.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.FSRefreshListSimpleFragment
import com.selrevik.video.view.adapter.BasePagingAdapter
import com.selrevik.video.viewmodel.home.HomeViewModel
import kotlinx.coroutines.launch

/**
 * A paged list page of the home screen that reports its statistics params while the player does
 * not cover it (see [ListStatsItemHandler]).
 */
abstract class HomeStatisticsListFragment<T : Parcelable, VH : RecyclerView.ViewHolder, P : BasePagingAdapter<T, VH>, BindingT : ViewDataBinding, VM : ViewModel>(
    @LayoutRes layoutId: Int,
    bind: (View) -> BindingT,
    vm: (Fragment, () -> Boolean, () -> Boolean, (() -> ViewModelProvider.Factory)?) -> Lazy<VM>
) : FSRefreshListSimpleFragment<T, VH, P, BindingT, VM>(layoutId, bind, vm) {

    /**
     * Scoped to the activity's ViewModelStore, so it is shared with the activity and its other
     * fragments; it is created on the first read of value.
     */
    private val homeViewModelLazy = createViewModelLazy(
        HomeViewModel::class, { requireActivity().viewModelStore }, factoryProducer = ListActivityViewModelFactory(this)
    )

    internal fun homeViewModel(): HomeViewModel = homeViewModelLazy.value

    /**
     * Null by default, and reportPageState logs nothing for null params.
     */
    open fun getStatisticsParams(): HashMap<String, String>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            ListLifecycleCollector(this@HomeStatisticsListFragment, Lifecycle.State.RESUMED, this@HomeStatisticsListFragment).run()
        }
    }
}

package com.selrevik.video.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.selrevik.video.FSBaseFragment
import com.selrevik.video.viewmodel.home.HomeViewModel
import kotlinx.coroutines.launch

/**
 * A page of the home screen that reports its statistics params while the player does not cover
 * it (see [StatsItemHandler]).
 */
abstract class HomeStatisticsBaseFragment<BindingT : ViewDataBinding>(
    @LayoutRes layoutId: Int,
    bind: (View) -> BindingT
) : FSBaseFragment<BindingT>(layoutId, bind) {

    val homeViewModelLazy: Lazy<ViewModel> = createViewModelLazy(
        HomeViewModel::class, { requireActivity().viewModelStore }, factoryProducer = ActivityViewModelFactory(this)
    )

    open fun getStatisticsParams(): HashMap<String, String>? = null

    /** True while the page wants the back press for itself. */
    open fun isBackIntercepted(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            LifecycleStatsCollector(this@HomeStatisticsBaseFragment, Lifecycle.State.RESUMED, this@HomeStatisticsBaseFragment).run()
        }
    }
}

package com.selrevik.video

import android.os.Parcelable
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.olcs.R
import com.selrevik.video.view.adapter.BasePagingAdapter
import com.selrevik.video.view.adapter.CommonFooterAdapter

/**
 * Full screen list class
 *
 * This class is mainly used to integrate simple lists and provides the list footer.
 *
 */
abstract class FSRefreshListSimpleFragment<T : Parcelable, VH : RecyclerView.ViewHolder, P : BasePagingAdapter<T, VH>, BindingT : ViewDataBinding, VM : ViewModel>
    (
    @LayoutRes contentLayoutId: Int,
    bind: (View) -> BindingT,
    vm: (Fragment, refreshState: () -> Boolean, loadingState: () -> Boolean, factory: (() -> ViewModelProvider.Factory)?) -> Lazy<VM>
) : FSRefreshListBaseFragment<T, VH, P, BindingT, VM>(contentLayoutId, bind, vm) {

    /**
     * The text displayed at the end of the list. This is only used for the end.
     *
     * @return Text resources displayed at the end of the list
     */
    open fun getFooterNoMoreTextRes(): Int {
        // Default end-of-list text. Override to show another string resource.
        return R.string.footer_no_more
    }

    /**
     * The lambda is evaluated each time the footer asks, so it reflects the adapter's current item
     * count rather than the count at creation.
     */
    override fun createFooterAdapter(): LoadStateAdapter<*>? {
        // The retry and load actions keep a reference to this fragment.
        return CommonFooterAdapter(
            FooterRetryAction(this), FooterLoadAction(this)
        ) { pagingAdapter.itemCount == 0 }
    }

}

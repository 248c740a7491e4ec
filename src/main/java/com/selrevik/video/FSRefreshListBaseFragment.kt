/*
 * Base fragment for a swipe-to-refresh paged list: subclasses supply the adapter and a PagingData
 * flow, and setupViews wraps the adapter in a ConcatAdapter with optional header and footer
 * load-state adapters. collectPagingData caches the flow and submits it to the adapter while the
 * view is at least STARTED. Load-state collectors drive the loading view, the spinner and error
 * reporting through updateLoadStates. Setting refreshState to true, directly or via
 * startRefreshing, makes a collector call refreshData(recollect = true), which drops the cached
 * flow and builds a new one.
 */
package com.selrevik.video

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selrevik.video.fragment.DailyTaskFragment
import com.selrevik.video.fragment.FilterFragment
import com.selrevik.video.fragment.UserStory
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils
import com.selrevik.video.view.PageLoadingView
import com.selrevik.video.view.PageState
import com.selrevik.video.view.adapter.BasePagingAdapter
import com.tencent.mars.xlog.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import util.viewLifecycle

/**
 * The viewModel delegate is built during construction from this and the open activityCache and
 * parentViewStore references, so subclass overrides are referenced before subclass initialisers
 * run.
 */
@Suppress("LeakingThis")
abstract class FSRefreshListBaseFragment<T : Parcelable, VH : RecyclerView.ViewHolder, P : BasePagingAdapter<T, VH>, BindingT : ViewDataBinding, VM : ViewModel>(
    @LayoutRes layoutId: Int,
    bind: (View) -> BindingT,
    vm: (owner: Fragment, activityCache: () -> Boolean, parentViewStore: () -> Boolean, factoryProducer: (() -> ViewModelProvider.Factory)?) -> Lazy<VM>
) : FSBaseFragment<BindingT>(layoutId, bind) {

    val refreshState = MutableStateFlow(false)

    val loadingState = MutableStateFlow(false)

    val viewModel: VM by vm(
        this,
        ::activityCache,
        ::parentViewStore,
        null
    )

    /**
     * viewLifecycle is given onAdapterDestroy and createAdapter for this adapter.
     */
    val pagingAdapter: P by viewLifecycle(::onAdapterDestroy, ::createAdapter)

    lateinit var recyclerView: RecyclerView

    // paging flow
    private var pagingDataFlow: Flow<PagingData<T>>? = null

    /**
     * Cancelled before each relaunch so only one collection feeds the adapter.
     */
    private var collectJob: Job? = null

    private var loadStates: CombinedLoadStates? = null

    fun startRefreshing() {
        refreshState.value = true
    }

    fun showPage(state: PageState) {
        loadingView?.setPage(state)
    }

    /**
     * Detaches the ConcatAdapter from the RecyclerView as the binding goes away. This needs
     * setupViews to have assigned recyclerView, or the lateinit access throws.
     */
    override fun onBindingDestroy(binding: BindingT) {
        super.onBindingDestroy(binding)
        recyclerView.adapter = null
    }

    open fun activityCache(): Boolean {
        return this is FilterFragment
    }

    open fun parentViewStore(): Boolean {
        return this is UserStory
    }

    fun collectPagingData() {
        val minState = Lifecycle.State.STARTED
        if (minState == Lifecycle.State.INITIALIZED || minState == Lifecycle.State.DESTROYED) {
            throw IllegalArgumentException("minState must be between INITIALIZED and DESTROYED")
        }
        collectJob?.cancel()
        // repeatOnLifecycle starts the inner block each time the view reaches STARTED and cancels
        // it when the view drops below STARTED. collectLatest then abandons an unfinished
        // submitData when newer PagingData arrives.
        collectJob = viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
                launch {
                    if (pagingDataFlow == null) {
                        pagingDataFlow = createPagingData()
                    }

                    // A failing flow is logged, unless it is a cancellation, and then simply ends.
                    // No error reaches the adapter, and nothing new arrives until the next
                    // recollect.
                    pagingDataFlow!!.catch { cause ->
                        if (cause !is CancellationException) {
                            Log.printErrStackTrace(logTag, cause, "flow catch exception.")
                        }
                    }.collectLatest {
                        if (!viewDestroyed) {
                            pagingAdapter.submitData(it)
                        } else {
                            Log.w(logTag, "called submit data when adapter had been destroyed.")
                        }
                    }
                }
            }
        }
    }

    abstract fun createAdapter(): P

    abstract fun createPagingData(): Flow<PagingData<T>>

    open fun onAdapterDestroy(adapter: P) {

    }

    /**
     * A non-null adapter is placed before the paging adapter and receives the prepend load state.
     * The footer adapter below goes after it and receives the append state.
     */
    open fun createHeaderAdapter(): LoadStateAdapter<*>? {
        return null
    }

    open fun createFooterAdapter(): LoadStateAdapter<*>? {
        return null
    }

    @StringRes
    open fun getEmptyTextResId(): Int? {
        return null
    }

    /**
     * Looked up again on every access and null once the view is destroyed. This is why callers use
     * ?. on it, and on refreshLayout below.
     */
    val loadingView: PageLoadingView?
        get() = if (viewDestroyed) null else binding.root.findViewById(R.id.loading_view)

    val refreshLayout: SwipeRefreshLayout?
        get() = if (viewDestroyed) null else binding.root.findViewById(R.id.refresh_layout)

    override fun onDestroyView() {
        super.onDestroyView()
        pagingDataFlow = null
        loadStates = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Setting refreshState also triggers the refreshState collector, which recollects the
        // flow. A retry therefore both retries the adapter and rebuilds the paging flow.
        loadingView?.setOnRetryListener {
            refreshState.value = true
            pagingAdapter.retry()
        }

        loadingView?.setOnRefreshListener {
            refreshState.value = true
            refreshData(false)
        }
        getEmptyTextResId()?.let {
            loadingView?.setEmptyText(getString(it))
        }
        // The layout already shows its spinner on a swipe, so showRefreshing is false. This path
        // only calls pagingAdapter.refresh().
        refreshLayout?.setOnRefreshListener {
            refreshData(false)
        }
    }

    // recollect and show refresh
    fun refreshData(
        showRefreshing: Boolean = true,
        isLoading: Boolean = false,
        recollect: Boolean = false
    ) {
        if (viewDestroyed) {
            return
        }

        if (showRefreshing) {
            refreshLayout?.let {
                it.isRefreshing = true
            }
        }
        // With isLoading = true, the refreshState collector fires and calls refreshData(recollect
        // = true). That call writes false again, so the chain stops after one recollect.
        refreshState.value = isLoading

        // Recollect discards the cached flow so createPagingData builds a new one. Otherwise
        // refresh reloads through the flow already being collected.
        if (recollect) {
            pagingDataFlow = null
            collectPagingData()
        } else {
            pagingAdapter.refresh()
        }
    }

    /**
     * Overrides must still assign recyclerView and start the collectors, normally by calling
     * super. onBindingDestroy relies on recyclerView.
     */
    open fun setupViews() {
        recyclerView = binding.root.findViewById(R.id.recycler_view)
        val headerAdapter = createHeaderAdapter()
        val footerAdapter = createFooterAdapter()

        pagingAdapter.addLoadStateListener { loadStates: CombinedLoadStates ->
            headerAdapter?.loadState = loadStates.prepend
            footerAdapter?.loadState = loadStates.append
        }
        val concatList = mutableListOf<RecyclerView.Adapter<out RecyclerView.ViewHolder>>()
        headerAdapter?.let { concatList.add(it) }
        concatList.add(pagingAdapter)
        footerAdapter?.let { concatList.add(it) }
        recyclerView.adapter = ConcatAdapter(concatList)
        // These collectors run on the view's lifecycleScope, so they end with the view; the
        // viewDestroyed checks inside remain.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Every load-state change is stored and passed to updateLoadStates, which picks the
            // page state shown by the loading view.
            pagingAdapter.loadStateFlow.collectLatest {
                loadStates = it
                updateLoadStates(this@FSRefreshListBaseFragment, it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            pagingAdapter.loadStateFlow.collectLatest {
                if (viewDestroyed) return@collectLatest
                // The spinner stops only when the refresh load has ended without error. On an
                // error it keeps spinning until a later successful refresh.
                if (it.refresh is LoadState.NotLoading) {
                    refreshLayout?.let { layout ->
                        layout.isRefreshing = false
                        // Pull-to-refresh stays enabled, whether or not more pages remain.
                        layout.isEnabled = true
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            refreshState.collectLatest { value ->
                if (viewDestroyed) return@collectLatest
                // Only true values act. The collector writes false back, and refreshData has
                // already done so, so one request triggers one recollect.
                if (value) {
                    refreshData(recollect = true)
                    refreshState.value = false
                }
            }
        }
        // DailyTaskFragment skips the initial collection here. Its list stays empty until
        // collectPagingData or refreshData(recollect = true) runs.
        if (this !is DailyTaskFragment) {
            collectPagingData()
        }

        recyclerView.itemAnimator = null
        recyclerView.setHasFixedSize(true)
    }

    companion object {
        const val PAGE_START = 0

        fun updateLoadStates(owner: FSRefreshListBaseFragment<*, *, *, *, *>, loadStates: CombinedLoadStates) {
            val adapter = owner.pagingAdapter
            // For example, a refresh still loading with 0 items shows LOADING. With items already
            // present it shows CONTENT, and error and not-loading refreshes show CONTENT too.
            fun calcPageState() = when (loadStates.refresh) {
                is LoadState.Loading -> if (adapter.itemCount == 0) PageState.LOADING else PageState.CONTENT
                is LoadState.Error -> PageState.CONTENT
                is LoadState.NotLoading -> PageState.CONTENT
            }
            owner.showPage(calcPageState())

            // Empty means the source append reached the end of pagination with 0 items.
            // EpisodeCommentDetail is never shown as empty.
            fun calcIsEmptyState(): Boolean {
                return loadStates.source.append is LoadState.NotLoading && (loadStates.source.append as LoadState.NotLoading).endOfPaginationReached && adapter.itemCount == 0 && owner !is EpisodeCommentDetail
            }

            if (calcIsEmptyState()) {
                owner.showPage(PageState.EMPTY)
            } else {
                // When the list is not empty, the loading view's stateView is hidden.
                owner.loadingView?.stateView?.visibility = View.GONE
            }

            // The first error found wins. Source append, prepend and refresh are checked before
            // the combined append, prepend and refresh.
            val errorState = when {
                loadStates.source.append is LoadState.Error -> loadStates.source.append as LoadState.Error
                loadStates.source.prepend is LoadState.Error -> loadStates.source.prepend as LoadState.Error
                loadStates.source.refresh is LoadState.Error -> loadStates.source.refresh as LoadState.Error
                loadStates.append is LoadState.Error -> loadStates.append as LoadState.Error
                loadStates.prepend is LoadState.Error -> loadStates.prepend as LoadState.Error
                loadStates.refresh is LoadState.Error -> loadStates.refresh as LoadState.Error
                else -> null
            }

            // This runs after the earlier showPage calls. An error with 0 items sets the ERROR
            // page; with items on screen it only shows a failure toast and keeps the list.
            if (errorState != null) {
                if (adapter.itemCount == 0) {
                    owner.showPage(PageState.ERROR)
                } else {
                    ToastUtils.showFailureToastRes(R.string.data_error)
                }
            }
        }
    }
}

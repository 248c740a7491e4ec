package com.selrevik.video.fragment

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import com.selrevik.framework.util.KeyboardUtils
import com.selrevik.framework.util.StringUtils
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ActivitySearchBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.statistics.SearchSource
import com.selrevik.video.util.GlobalConfigManager
import com.selrevik.video.util.pref.SearchHistory
import com.selrevik.video.util.vm
import com.selrevik.video.view.PageState
import com.selrevik.video.view.adapter.BasePagingAdapter
import com.selrevik.video.view.adapter.search.SearchHistoryAdapter
import com.selrevik.video.view.adapter.search.SearchHotAdapter
import com.selrevik.video.view.adapter.search.SearchListAdapter
import com.selrevik.video.viewmodel.SearchViewModel
import kotlinx.coroutines.flow.Flow
import lifecycle.lifecycleLazy

class SearchFragment :
    HomeStatisticsListFragment<Series, SearchViewModel, ActivitySearchBinding>(
        layoutId = R.layout.activity_search,
        bindingFactory = ActivitySearchBinding::bind,
        vmProducer = ::vm
    ) {

    /**
     * Falls back to category 1 both when the fragment has no arguments and when "cat_id" is
     * absent, the same default SearchFragmentArgs uses.
     */
    private val catId by lazy { arguments?.getInt("cat_id", 1) ?: 1 }
    private val searchText by lazy { arguments?.getString("search_text") }
    /**
     * "NONE" is reported as source_page in the statistics params and passed to vm.search when the
     * caller named no source page.
     */
    private val sourcePage by lazy { arguments?.getString("source_page") ?: "NONE" }

    /**
     * The release block clears the click callbacks set in onViewCreated, since those lambdas
     * capture the binding and the view model.
     */
    private val searchHistoryAdapter = lifecycleLazy({ adapter: SearchHistoryAdapter ->
        adapter.onItemClick = null
        adapter.onItemLongClick = null
    }) { SearchHistoryAdapter() }

    private val searchHotAdapter = lifecycleLazy(null) { SearchHotAdapter() }

    override fun getStatisticsParams(): HashMap<String, String> =
        hashMapOf("page" to "SEARCH").also {
            it["source_page"] = sourcePage
        }

    var searchType = -1

    private lateinit var textWatcher: SearchTextWatcher

    private fun observeSearchResults() {
        vm.loadConfigurations()
        // The loading flag stays on while the received list is empty, so an empty result reads as
        // still loading.
        vm.configurations.observe(viewLifecycleOwner) { configurations -> // 更新界面
            configurations?.let {
                getBinding().loading = it.isEmpty()
                getHistoryAdapter().submitList(it)
                getHistoryAdapter().notifyDataSetChanged()
            }
        }
    }

    override fun setupViews() {
        super.setupViews()
        val spanGridLayoutManager = GridLayoutManager(requireContext(), 2)
        spanGridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A position equal to itemCount lies one past the last data item, so that extra
                // row spans both columns; every data item takes a single column.
                return if (position == pagingAdapter.itemCount) {
                    spanGridLayoutManager.spanCount
                } else 1
            }
        }
        getBinding().resultList.itemAnimator = null
        getBinding().resultList.layoutManager = spanGridLayoutManager
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        getBinding().searchState = PageState.NONE
        getBinding().historyVisible = false

        getBinding().clearIcon.setOnClickListener {
            vm.clearConfiguration()
        }
        getBinding().refreshing = true
        getBinding().loading = true

        getBinding().searchLayout.searchButton.setOnClickListener {
            search(SearchSource.SEARCH_BUTTON)
        }
        getBinding().searchLayout.edtSearch.setOnEditorActionListener(
            SearchEditorActionListener(this)
        )

        getBinding().searchLayout.cancelButton.setOnClickListener {
            getBinding().searchLayout.edtSearch.setText("")
            KeyboardUtils.hideKeyboard(requireActivity())
        }
        // Kept in a field so onDestroyBinding can detach this same instance from the edit text.
        textWatcher = SearchTextWatcher(this).also {
            getBinding().searchLayout.edtSearch.addTextChangedListener(it)
        }
        getBinding().backIcon.setOnClickListener { activity?.finish() }

        val historyLayoutManager = GridLayoutManager(requireActivity(), 2)
        historyLayoutManager.setAutoMeasureEnabled(true)
        getBinding().historyList.layoutManager = historyLayoutManager
        getBinding().historyList.adapter = getHistoryAdapter()
        getHistoryAdapter().onItemClick = { keyword ->
            getBinding().searchLayout.edtSearch.setText(keyword)
            search(SearchSource.HISTORY)
        }
        getHistoryAdapter().onItemLongClick = { keyword ->
            vm.removeHistory(keyword)
        }
        getBinding().titleText.setOnClickListener {
            vm.clearHistory()
        }

        val hotLayoutManager = GridLayoutManager(requireActivity(), 2)
        getBinding().suggestList.layoutManager = hotLayoutManager
        getBinding().suggestList.adapter = getHotAdapter()
        getHotAdapter().onItemClick = { item ->
            item.keyword?.let { keyword ->
                getBinding().searchLayout.edtSearch.setText(keyword)
                search(SearchSource.HOT_WORD)
            }
        }
        GlobalConfigManager.searchHint.observe(viewLifecycleOwner) { hint ->
            getBinding().searchLayout.edtSearch.hint = hint
        }
        ArrayAdapter.createFromResource(
            requireActivity(),
            R.array.search_choice,
            R.layout.spinner_search_text
        ).also { adapter ->
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_search)
            getBinding().searchLayout.typeSpinner.adapter = adapter
        }
        getBinding().searchLayout.typeSpinner.onItemSelectedListener = SearchCategoryListener(this)
        // This cast holds only because createAdapter always returns a SearchListAdapter.
        val adapter = pagingAdapter as SearchListAdapter
        adapter.onItemClick = { series ->
            vm.openSeries(series)
        }
        observeSearchResults()
        lifecycleScope.launchWhenCreated {
            pagingAdapter.loadStateFlow.collect { loadStates ->
                if (loadStates.refresh !is LoadState.Loading) {
                    getBinding().refreshLayout.isRefreshing = false
                }
            }
        }
        vm.loadHotWords().observe(viewLifecycleOwner) { hotWords ->
            hotWords?.let {
                getHotAdapter().submitList(it)
                getHotAdapter().notifyDataSetChanged()
            }
        }

        // A non-null bundle means the fragment is being restored, so the initial search or
        // keyboard prompt is not repeated.
        if (bundle == null) {
            val selectedType = catId
            // Category 2 never searches on entry, even with search text given; it only focuses the
            // input.
            if (!StringUtils.isEmpty(searchText) && selectedType != 2) {
                getBinding().searchLayout.edtSearch.setText(searchText)
                search(SearchSource.OUTSIDE)
            } else {
                val editText = getBinding().searchLayout.edtSearch
                // The focus runs 100 ms later, when the fragment may no longer be shown, hence the
                // isVisible check.
                editText.postDelayed(
                    {
                        if (isVisible) {
                            editText.requestFocus()
                            KeyboardUtils.showKeyboard(editText)
                        }
                    },
                    100
                )
            }
        }

        // Selecting the search tab in the home navigation refreshes the results again.
        homeNavModel().selectedItem.observe(viewLifecycleOwner) {
            if (it == R.id.nav_home_search) {
                startRefreshing()
            }
        }
    }

    override fun createAdapter(): BasePagingAdapter<Series> {
        return SearchListAdapter()
    }

    override val pagingData: Flow<PagingData<Series>>
        get() = vm.apiCollectionData

    override fun onDestroyBinding(binding: ActivitySearchBinding) {
        super.onDestroyBinding(binding)
        binding.searchLayout.edtSearch.removeTextChangedListener(textWatcher)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * An empty query falls back to the hint, which is written into the box and reported as HINT.
     * If the hint is empty too, nothing is searched and the refreshing flag stays on.
     */
    private fun search(source: SearchSource) {
        var keywordSource = source
        var query = getBinding().searchLayout.edtSearch.text as CharSequence
        if (StringUtils.isEmpty(query)) {
            val hint = getBinding().searchLayout.edtSearch.hint
            if (StringUtils.isEmpty(hint)) {
                getBinding().refreshing = true
                return
            }
            query = hint
            getBinding().searchLayout.edtSearch.setText(hint)
            keywordSource = SearchSource.HINT
        }
        // Puts the cursor after the text, including hint text that was just filled in.
        getBinding().searchLayout.edtSearch.setSelection(query.length)

        val queryText = query.toString()
        val currentQueryText = vm.queryEvents.current()
        val currentSearchType = vm.sortType.value
        val currentCatId = vm.pageNumber.value
        // A query, type and category equal to the view model's current ones starts no new search.
        // Only the refresh indicators are reset, and no history entry is added.
        if (
            StringUtils.isEqual(currentQueryText, queryText) &&
            currentSearchType == searchType &&
            currentCatId == catId
        ) {
            getBinding().refreshLayout.isRefreshing = false
            getBinding().refreshing = false
            return
        }
        // Only searches that pass the check above reach the history.
        SearchHistory.addKeyword(queryText)
        KeyboardUtils.hideKeyboard(requireActivity())
        vm.search(queryText, searchType, catId, keywordSource, sourcePage)
        getBinding().refreshing = false
        getBinding().searchState = PageState.CONTENT
        observeSearchResults()
        refreshData(fromInitModel = true, fromSearchModel = true)
    }

    private fun getHistoryAdapter(): SearchHistoryAdapter {
        return searchHistoryAdapter.value
    }

    private fun getHotAdapter(): SearchHotAdapter {
        return searchHotAdapter.value
    }
}

/*
 * Runs a search screen with an edit box, a keyword history grid, a hot-word grid and a paged
 * two-column result grid fed by viewModel.searchResults. Button presses, history and hot-word
 * taps, and a search_text argument on first creation all write a query into edtSearch and call
 * search. search hands the query, searchType and catId to the view model, stores the keyword in
 * SearchHistory and calls refreshData. All view wiring happens in onViewCreated after super has
 * run, and the text watcher added there is removed in onBindingDestroy.
 */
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
import com.selrevik.video.view.adapter.search.SearchHistoryAdapter
import com.selrevik.video.view.adapter.search.SearchHotAdapter
import com.selrevik.video.view.adapter.search.SearchListAdapter
import com.selrevik.video.viewmodel.SearchViewModel
import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.framework.util.concurrent.lifecycleAwareLazy
import com.selrevik.video.bean.parcel.SearchHotWord
import com.selrevik.video.viewmodel.SearchConfigLoader
import com.selrevik.video.viewmodel.SearchHotWordsLoader
import kotlinx.coroutines.launch

class SearchFragment :
    HomeStatisticsListFragment<Series, RecyclerView.ViewHolder, SearchListAdapter, ActivitySearchBinding, SearchViewModel>(
        R.layout.activity_search,
        ActivitySearchBinding::bind,
        ::vm
    ) {

    /**
     * Falls back to 1 both when the key is absent and when there are no arguments at all. A value
     * of 2 stops search_text from starting a search on first creation.
     */
    internal val catId by lazy { arguments?.getInt("cat_id", 1) ?: 1 }
    private val searchText by lazy { arguments?.getString("search_text") }
    /**
     * "NONE" is reported as source_page in the statistics params and passed to viewModel.search when the
     * caller named no source page.
     */
    private val sourcePage by lazy { arguments?.getString("source_page") ?: "NONE" }

    /**
     * The cleanup lambda sets both click callbacks to null. Those callbacks are set in
     * onViewCreated and reference binding and viewModel.
     */
    private val searchHistoryAdapter = lifecycleAwareLazy(this, { adapter: SearchHistoryAdapter ->
        adapter.onItemClick = null
        adapter.onItemLongClick = null
    }) { SearchHistoryAdapter() }

    private val searchHotAdapter = lifecycleAwareLazy(this, null) { SearchHotAdapter() }

    override fun getStatisticsParams(): HashMap<String, String> =
        hashMapOf("page" to "SEARCH").also {
            it["source_page"] = sourcePage
        }

    /**
     * Starts at -1. It is passed to viewModel.search unchanged and compared with
     * viewModel.sortType.value to skip a repeated search.
     */
    var searchType = -1

    /**
     * Kept in a field so onBindingDestroy removes the same instance that onViewCreated added.
     */
    private lateinit var textWatcher: SearchTextWatcher

    /**
     * Called from onViewCreated and again by every search that gets past the duplicate check. Each
     * call launches a new SearchConfigLoader load and registers a new suggestions observer on
     * viewLifecycleOwner.
     */
    internal fun observeSearchResults() {
        viewLifecycleOwner.lifecycleScope.launch { SearchConfigLoader(viewModel).load() }
        viewModel.suggestions.observe(viewLifecycleOwner) { configurations -> // 更新界面
            configurations?.let {
                // A null list is skipped by let. An empty list keeps loading true, and any
                // non-empty list clears it.
                binding.loading = it.isEmpty()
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
                // Only the position equal to itemCount spans both columns. With 10 results,
                // positions 0 to 9 take one span each and position 10 takes the full width.
                return if (position == pagingAdapter.itemCount) {
                    spanGridLayoutManager.spanCount
                } else 1
            }
        }
        binding.resultList.itemAnimator = null
        binding.resultList.layoutManager = spanGridLayoutManager
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The initial state shows no result content, hides the history and shows the refreshing
        // and loading flags until a search or the loaders change them.
        binding.setSearchState(PageState.NONE)
        binding.setHistoryVisible(false)

        binding.clearIcon.setOnClickListener {
            viewModel.clearHistory()
        }
        binding.setRefreshing(true)
        binding.loading = true

        binding.searchLayout.btnSearch.setOnClickListener {
            search(SearchSource.SEARCH_BUTTON)
        }
        binding.searchLayout.edtSearch.setOnEditorActionListener(
            SearchEditorActionListener(this)
        )

        binding.searchLayout.imgClear.setOnClickListener {
            binding.searchLayout.edtSearch.setText("")
            KeyboardUtils.hideSoftInput(requireActivity())
        }
        textWatcher = SearchTextWatcher(this).also {
            binding.searchLayout.edtSearch.addTextChangedListener(it)
        }
        binding.backIcon.setOnClickListener { activity?.finish() }

        val historyLayoutManager = GridLayoutManager(requireActivity(), 2)
        // Auto-measure lets historyList size itself to its items inside the surrounding layout.
        historyLayoutManager.isAutoMeasureEnabled = true
        binding.historyList.layoutManager = historyLayoutManager
        binding.historyList.adapter = getHistoryAdapter()
        // The keyword is written into edtSearch first because search reads its query from that
        // text, not from a parameter.
        getHistoryAdapter().onItemClick = { keyword ->
            binding.searchLayout.edtSearch.setText(keyword)
            search(SearchSource.HISTORY)
        }
        // A long press removes only that keyword through the view model; clearIcon and titleText
        // clear the whole history.
        getHistoryAdapter().onItemLongClick = { keyword ->
            viewModel.removeHistory(keyword)
        }
        binding.titleText.setOnClickListener {
            viewModel.clearHistory()
        }

        val hotLayoutManager = GridLayoutManager(requireActivity(), 2)
        binding.suggestList.layoutManager = hotLayoutManager
        binding.suggestList.adapter = getHotAdapter()
        // A hot word with a null keyword is ignored and starts no search.
        getHotAdapter().onItemClick = { item ->
            item.keyword?.let { keyword ->
                binding.searchLayout.edtSearch.setText(keyword)
                search(SearchSource.HOT_WORD)
            }
        }
        GlobalConfigManager.searchHint.observe(viewLifecycleOwner) { hint ->
            binding.searchLayout.edtSearch.hint = hint
        }
        ArrayAdapter.createFromResource(
            requireActivity(),
            R.array.search_choice,
            R.layout.spinner_search_text
        ).also { adapter ->
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_search)
            binding.searchLayout.searchSpinner.adapter = adapter
        }
        binding.searchLayout.searchSpinner.onItemSelectedListener = SearchCategoryListener(this)
        val adapter = pagingAdapter as SearchListAdapter
        adapter.onItemClick = SearchSeriesClickHandler(this)
        observeSearchResults()
        // Once the refresh state is anything but Loading, whether NotLoading or Error, the
        // pull-to-refresh spinner is stopped.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            pagingAdapter.loadStateFlow.collect { loadStates ->
                if (loadStates.refresh !is LoadState.Loading) {
                    binding.refreshLayout.isRefreshing = false
                }
            }
        }
        // The hot-word list lives in a local LiveData. SearchResultsListLambda observes it and
        // SearchHotWordsLoader fills it, both scoped to viewLifecycleOwner.
        MutableLiveData<List<SearchHotWord>>().also { hotWords ->
            hotWords.observe(viewLifecycleOwner, SearchResultsListLambda(this))
            viewLifecycleOwner.lifecycleScope.launch { SearchHotWordsLoader(hotWords, viewModel).load() }
        }
        viewLifecycleOwner.lifecycleScope.launch { SearchCollectionCoroutine(this@SearchFragment)() }

        // bundle is null only on first creation, so a restored fragment neither repeats the
        // OUTSIDE search nor reopens the keyboard.
        if (bundle == null) {
            val selectedType = catId
            if (!StringUtils.isEmpty(searchText) && selectedType != 2) {
                binding.searchLayout.edtSearch.setText(searchText)
                search(SearchSource.OUTSIDE)
            } else {
                val editText = binding.searchLayout.edtSearch
                // The focus request is delayed by 100 ms and checks isVisible, so the keyboard is
                // not shown for a fragment that has since been hidden.
                editText.postDelayed(
                    {
                        if (isVisible) {
                            editText.requestFocus()
                            KeyboardUtils.showSoftInput(editText)
                        }
                    },
                    100
                )
            }
        }

        // Selecting the nav_home_search tab restarts refreshing through startRefreshing.
        homeViewModel().tabIndexLive.observe(viewLifecycleOwner) {
            if (it == R.id.nav_home_search) {
                startRefreshing()
            }
        }
    }

    override fun createAdapter(): SearchListAdapter {
        return SearchListAdapter()
    }

    override fun createPagingData(): Flow<PagingData<Series>> = viewModel.searchResults

    override fun onBindingDestroy(binding: ActivitySearchBinding) {
        super.onBindingDestroy(binding)
        binding.searchLayout.edtSearch.removeTextChangedListener(textWatcher)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * An empty edit box falls back to its hint, which is copied into the box, and the source
     * becomes HINT. For example, with an empty box and hint "abc", the query is "abc". If the hint
     * is empty too, the method only sets refreshing to true and returns.
     */
    internal fun search(source: SearchSource) {
        var keywordSource = source
        var query = binding.searchLayout.edtSearch.text as CharSequence
        if (StringUtils.isEmpty(query)) {
            val hint = binding.searchLayout.edtSearch.hint
            if (StringUtils.isEmpty(hint)) {
                binding.setRefreshing(true)
                return
            }
            query = hint
            binding.searchLayout.edtSearch.setText(hint)
            keywordSource = SearchSource.HINT
        }
        // Moves the cursor to the end of the text, which matters when the hint was just copied in.
        binding.searchLayout.edtSearch.setSelection(query.length)

        val queryText = query.toString()
        val currentQueryText = viewModel.queryEvents.getValue()
        val currentSearchType = viewModel.sortType.value
        val currentCatId = viewModel.pageNumber.value
        // The search is a repeat only when the text, searchType and catId all match. catId is
        // compared with viewModel.pageNumber. A repeat clears both refresh indicators and returns
        // without touching history or reloading.
        if (
            StringUtils.isEqual(currentQueryText, queryText) &&
            currentSearchType == searchType &&
            currentCatId == catId
        ) {
            binding.refreshLayout.isRefreshing = false
            binding.setRefreshing(false)
            return
        }
        // New searches are recorded in history before the view model is called, so the keyword is
        // stored even if loading later fails.
        SearchHistory.addKeyword(queryText)
        KeyboardUtils.hideSoftInput(requireActivity())
        viewModel.search(queryText, searchType, catId, keywordSource, sourcePage)
        binding.setRefreshing(false)
        binding.setSearchState(PageState.CONTENT)
        observeSearchResults()
        // refreshData comes last, after viewModel.search has stored the new query and type that
        // createPagingData's flow reads.
        refreshData()
    }

    internal fun getHistoryAdapter(): SearchHistoryAdapter {
        return searchHistoryAdapter.value
    }

    internal fun getHotAdapter(): SearchHotAdapter {
        return searchHotAdapter.value
    }
}

package com.selrevik.video.fragment

import android.os.Bundle
import android.view.View
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ActivityVideoHistoryBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.util.vm
import com.selrevik.video.view.PageState
import com.selrevik.video.view.adapter.search.SearchListAdapter
import com.selrevik.video.view.adapter.search.SearchListAdapter2
import com.selrevik.video.view.dialog.LoadingDialog
import com.selrevik.video.viewmodel.VideoFavoriteViewModel
import kotlinx.coroutines.flow.Flow
import lifecycle.lifecycleAwareLazy
import statistics.statisticsMapOf

class FavoriteFragment :
    HomeStatisticsListFragment<
        VideoFavoriteViewModel,
        ActivityVideoHistoryBinding
    >(R.layout.activity_video_history, ActivityVideoHistoryBinding::bind, ::vm) {

    override val statisticsParams: HashMap<String, String>
        get() = statisticsMapOf("page", "FAVORITE")

    // requireActivity() throws unless attached, so first access must happen while attached; the
    // lambda dismisses the dialog.
    private val loadingDialog = lifecycleAwareLazy(
        this,
        { dialog: LoadingDialog -> dialog.dismiss() }
    ) { LoadingDialog(requireActivity()) }

    override fun setupRecycler() {
        super.setupRecycler()
        val lm = GridLayoutManager(requireContext(), 2)
        // Two columns: each item takes one span, and the extra row at position itemCount takes
        // both, e.g. with 10 items position 10 fills the row.
        lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The row after the last item spans the full width
                return if (position == (videoAdapter as SearchListAdapter2).itemCount) {
                    lm.spanCount
                } else {
                    1
                }
            }
        }
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.layoutManager = lm
        (videoAdapter as SearchListAdapter2).setClickListener {

        }
    }

    override fun createAdapter() = SearchListAdapter2(SearchListAdapter.diffCallback)

    override val pagingData: Flow<PagingData<Series>>
        get() = viewModel.uiState

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setPageState(PageState.NONE)

        binding.back.setOnClickListener { requireActivity().onBackPressed() }
        binding.title.text = getString(R.string.video_favorite)
        // The page opens outside edit mode.
        binding.setIsEdit(false)

        (videoAdapter as SearchListAdapter2).selectionListener = this::setSelectedCount

        binding.selectAll.setOnClickListener {
            val adapter = videoAdapter as SearchListAdapter2
            // The current selected count decides whether this selects or deselects.
            adapter.doSelection(isSelectAllPrevious(adapter.selectedCount))
        }
        binding.clearAll.setOnClickListener {
            clearFavorites()
        }
        binding.delete.setOnClickListener {
            // toList() hands the view model a snapshot, so later changes to the selection do not
            // alter what is deleted.
            viewModel.delete((videoAdapter as SearchListAdapter2).selectedItems.toList())
        }
        binding.cancelEdit.setOnClickListener {
            binding.setIsEdit(false)
            (videoAdapter as SearchListAdapter2).setSelectMode(false)
        }
        binding.edit.setOnClickListener {
            binding.setIsEdit(true)
            (videoAdapter as SearchListAdapter2).setSelectMode(true)
        }
    }

    // Only leaves select mode, empties the selection and unchecks select-all; nothing is removed
    // through the view model here.
    fun clearFavorites() {
        (videoAdapter as SearchListAdapter2).setSelectMode(false)
        (videoAdapter as SearchListAdapter2).selectedItems.clear()
        binding.setAllSelected(false)
    }

}

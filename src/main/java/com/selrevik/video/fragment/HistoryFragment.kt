package com.selrevik.video.fragment

import android.os.Bundle
import android.view.View
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import com.selrevik.framework.util.concurrent.LifecycleAwareLazy
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ActivityVideoHistoryBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.util.vm
import com.selrevik.video.view.PageState
import com.selrevik.video.view.adapter.search.SearchListAdapter
import com.selrevik.video.view.adapter.search.SearchListAdapter2
import com.selrevik.video.view.dialog.LoadingDialog
import com.selrevik.video.viewmodel.VideoHistoryViewModel
import helper.EmojiPopupHelper
import kotlinx.coroutines.flow.Flow
import statistics.StatisticsParams

/**
 * 视频历史 Fragment
 */
class HistoryFragment : HomeStatisticsListFragment<ActivityVideoHistoryBinding, VideoHistoryViewModel>(
    R.layout.activity_video_history,
    ActivityVideoHistoryBinding::bind,
    ::vm
) {

    /**
     * Created on first access through requireActivity, so that first access must happen while the
     * fragment is attached; the callback dismisses the dialog.
     */
    val dialogLazy: LifecycleAwareLazy<LoadingDialog> =
        EmojiPopupHelper.lifecycleAwareLazy(this, { dialog: LoadingDialog -> dialog.dismiss() }) {

            LoadingDialog(requireActivity())
        }

    override val pageParams get() = StatisticsParams.of("page", "HISTORY")

    override fun createAdapter() = SearchListAdapter2(SearchListAdapter.diffCallback)

    override fun getPagingFlow(): Flow<PagingData<Series>> {
        return viewModel().uiState
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // These binding values are set before super.onViewCreated runs.
        binding().setHeaderVisible(true)
        binding().setPageState(PageState.NONE)

        super.onViewCreated(view, savedInstanceState)
        (binding() as ActivityVideoHistoryBinding).cancel.setOnClickListener {

            clearHistory()
        }

        binding().title.text = getString(R.string.video_history)

        (adapter() as SearchListAdapter2).selectionListener = object : SelectAllToggleListener {
            override fun onAllSelectedChanged(isAllSelected: Boolean) {
                binding().checkAll.isSelected = isAllSelected
            }
        }

        binding().edit.setOnClickListener {

            val pagingAdapter = adapter() as SearchListAdapter2
            // Flips select mode; the new value decides whether the edit UI is shown.
            val isSelectMode = !pagingAdapter.isSelectMode
            pagingAdapter.isSelectMode = isSelectMode
            if (isSelectMode) {
                binding().setEditMode(true)

                adapter().let {

                    // Entering select mode drops any earlier selection and redraws every row, so
                    // no stale checks show.
                    if (it is SelectionAdapter<*>) {

                        it.clearSelect()
                        it.notifyDataSetChanged()
                    }
                }
            } else {
                // Leaving select mode keeps selectedPositions as they are.
                binding().setEditMode(false)
            }
        }

        binding().delete.setOnClickListener {
            (adapter() as SearchListAdapter2).selectedPositions.forEach { pos ->
                val series = (adapter() as SearchListAdapter2).peek(pos)
                // A position whose item is null is skipped, so nothing is deleted for it.
                if (series != null) {

                    baseViewModel.deleteHistory(series)
                }
            }
            // After the deletions, select mode and the selection are reset.
            clearHistory()
        }

        binding().selectAll.setOnClickListener {
            val pagingAdapter = adapter() as SearchListAdapter2
            val selectedPositions = pagingAdapter.selectedPositions
            val allSelected = !pagingAdapter.isAllSelected
            pagingAdapter.isAllSelected = allSelected
            binding().checkAll.isSelected = allSelected
            if (allSelected) {
                // Selects every position the adapter counts, e.g. itemCount 5 gives {0, 1, 2, 3,
                // 4}.
                for (position in ZERO_INDEX until pagingAdapter.itemCount) {
                    selectedPositions.add(position)
                }
            } else {
                selectedPositions.clear()
            }
            // A full redraw, because any number of rows may have changed their check state.
            adapter().notifyDataSetChanged()
        }

        binding().checkAllLayout.setOnClickListener {
            val pagingAdapter = adapter() as SearchListAdapter2
            // Goes by the checkAll view's state rather than pagingAdapter.isAllSelected, which
            // this handler leaves unchanged.
            val isChecked = binding().checkAll.isSelected
            binding().checkAll.isSelected = !isChecked
            if (isChecked) {

                pagingAdapter.selectedPositions.clear()
            } else {

                for (id in ZERO_INDEX until pagingAdapter.itemCount) {
                    pagingAdapter.selectedPositions.add(id)
                }
            }
            pagingAdapter.notifyDataSetChanged()
        }

        binding().checkAll.setOnClickListener {

            // Tapping checkAll deletes every history entry, not only the selected ones.
            baseViewModel.deleteAllHistory()
            clearHistory()
        }
    }

    /**
     * Only resets the selection UI; it removes no data.
     */
    fun clearHistory() {

        (adapter() as SearchListAdapter2).isSelectMode = false
        (adapter() as SearchListAdapter2).selectedPositions.clear()

        binding().setEditMode(false)
    }

    override fun setupLayoutManager() {

        super.setupLayoutManager()
        // Two columns.
        val layoutManager = GridLayoutManager(requireContext(), ZERO_INDEX + ZERO_INDEX + 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {

                // A position equal to itemCount is one past the last item and spans the full row;
                // every other position takes one of the two columns.
                return if (position == adapter().itemCount) layoutManager.spanCount
                else ZERO_INDEX + 1
            }
        }
        binding().recyclerView.itemAnimator = null
        binding().recyclerView.layoutManager = layoutManager
        (adapter() as SearchListAdapter2).setClickListener { _, position, series ->

        }
    }

    companion object {
        private const val ZERO_INDEX = 0
    }
}

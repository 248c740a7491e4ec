/*
 * Shows the viewing history as a two-column paged grid of Series with an edit mode for picking
 * entries. The base class receives the layout, binder and view-model lookup, and it calls
 * createAdapter, createPagingData and setupViews, whose results back pagingAdapter and binding.
 * Selection lives in pagingAdapter.selectedPositions, while the binding's editing and selectAll
 * flags drive what the screen shows. Each handler that changes the selection calls
 * notifyDataSetChanged so every cell redraws its checked state.
 */
package com.selrevik.video.fragment

import com.selrevik.video.activity.ActionClickListener
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.ViewClickDispatcher
import com.selrevik.video.statistics.Page
import com.selrevik.video.statistics.PageName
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
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.framework.util.concurrent.lifecycleAwareLazy
import com.selrevik.video.view.adapter.MultipleSelectAdapter
import kotlinx.coroutines.flow.Flow

/**
 * 视频历史 Fragment
 */
class HistoryFragment : HomeStatisticsListFragment<Series, RecyclerView.ViewHolder, SearchListAdapter2, ActivityVideoHistoryBinding, VideoHistoryViewModel>(
    R.layout.activity_video_history,
    ActivityVideoHistoryBinding::bind,
    ::vm
) {

    /**
     * The first lambda dismisses the dialog and is given to lifecycleAwareLazy with this fragment;
     * the second builds the dialog from the host activity when it is first needed.
     */
    val dialogLazy: LifecycleAwareLazy<LoadingDialog> =
        lifecycleAwareLazy(this, { dialog: LoadingDialog -> dialog.dismiss() }) {

            LoadingDialog(requireActivity())
        }

    override fun getStatisticsParams(): HashMap<String, String> = hashMapOf("page" to "HISTORY")

    override fun createAdapter() = SearchListAdapter2(SearchListAdapter.DiffCallback)

    /**
     * The paged Series stream comes straight from the view model's uiState.
     */
    override fun createPagingData(): Flow<PagingData<Series>> {
        return viewModel.uiState
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // This binding value is set before super.onViewCreated runs.
        binding.setLoadState(PageState.NONE)

        super.onViewCreated(view, savedInstanceState)
        binding.tvEditing.setOnClickListener {

            clearHistory()
        }

        binding.tvTitle.text = getString(R.string.video_history)

        // The fragment itself is wrapped as the adapter's selection listener.
        pagingAdapter.selectionListener = SelectAllToggleListener2(this)

        binding.tvEdit.setOnClickListener {

            // The new mode is the opposite of the current one. Entering it starts with an empty
            // selection, but only when the adapter is a MultipleSelectAdapter.
            val isSelectMode = !pagingAdapter.selectMode
            pagingAdapter.setSelectMode(isSelectMode)
            if (isSelectMode) {
                binding.setEditing(true)

                pagingAdapter.let {

                    if (it is MultipleSelectAdapter<*, *>) {

                        it.selectedPositions.clear()
                        it.notifyDataSetChanged()
                    }
                }
            } else {
                binding.setEditing(false)
            }
        }

        // Deleting the chosen entries goes through ActionClickListener with this fragment and
        // action code 2.
        binding.btnDeleteHistory.setOnClickListener(ActionClickListener(this, 2))

        binding.btnSelectAll.setOnClickListener {
            val selectedPositions = pagingAdapter.selectedPositions
            // isSelectedAll is read before any change, so the tap inverts it: with 4 items and 2
            // selected, allSelected is true and positions 0 to 3 get added.
            val allSelected = !pagingAdapter.isSelectedAll()
            binding.setSelectAll(allSelected)
            if (allSelected) {
                for (position in ZERO_INDEX until pagingAdapter.itemCount) {
                    selectedPositions.add(position)
                }
            } else {
                selectedPositions.clear()
            }
            pagingAdapter.notifyDataSetChanged()
        }

        binding.editBar.setOnClickListener {
            // Goes by the binding's select-all state rather than the adapter's selection, which
            // this handler changes below.
            val isChecked = binding.selectAll
            binding.setSelectAll(!isChecked)
            if (isChecked) {

                pagingAdapter.selectedPositions.clear()
            } else {

                for (id in ZERO_INDEX until pagingAdapter.itemCount) {
                    pagingAdapter.selectedPositions.add(id)
                }
            }
            pagingAdapter.notifyDataSetChanged()
        }

        // Tapping it deletes every history entry, not only the selected ones.
        binding.tvTotal.setOnClickListener(ViewClickDispatcher(this, 3))
    }

    /**
     * Leaves edit mode: turns off select mode, drops every selected position and clears the
     * editing flag. No entries are removed here.
     */
    fun clearHistory() {

        pagingAdapter.setSelectMode(false)
        pagingAdapter.selectedPositions.clear()

        binding.setEditing(false)
    }

    override fun setupViews() {

        super.setupViews()
        // ZERO_INDEX + ZERO_INDEX + 2 gives a span count of 2.
        val layoutManager = GridLayoutManager(requireContext(), ZERO_INDEX + ZERO_INDEX + 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {

                // Every position below pagingAdapter.itemCount takes one of the two columns. A row
                // at index itemCount, one past the last entry, spans the full width.
                return if (position == pagingAdapter.itemCount) layoutManager.spanCount
                else ZERO_INDEX + 1
            }
        }
        // With no animator, the frequent notifyDataSetChanged calls redraw cells without change
        // animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.layoutManager = layoutManager
        // Tapping an entry opens its video with the HISTORY page tag. The cast throws
        // ClassCastException if the host is not MainActivity.
        pagingAdapter.setClickListener { series ->
            (requireActivity() as MainActivity).openVideo(series.showIdCode, page = Page(PageName.HISTORY))

        }
    }

    companion object {
        private const val ZERO_INDEX = 0
    }
}

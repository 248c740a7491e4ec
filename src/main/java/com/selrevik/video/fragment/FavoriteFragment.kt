/*
 * Shows the user's favorite series in a two-column paged grid and lets them select and delete
 * entries. The base list fragment receives the adapter from createAdapter and the data flow from
 * createPagingData, which is the view model's uiState. setupViews lays out the grid and opens a
 * video on tap. onViewCreated wires the toolbar, edit mode, select-all and delete buttons. These
 * share the adapter's select mode and selectedItems set with the binding's editing and select-all
 * flags.
 */
package com.selrevik.video.fragment

import com.selrevik.video.activity.MainActivity
import com.selrevik.video.statistics.Page
import com.selrevik.video.statistics.PageName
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
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.framework.util.concurrent.lifecycleAwareLazy
import com.selrevik.video.activity.TaggedClickListener

class FavoriteFragment :
    HomeStatisticsListFragment<
        Series,
        RecyclerView.ViewHolder,
        SearchListAdapter2,
        ActivityVideoHistoryBinding,
        VideoFavoriteViewModel
    >(R.layout.activity_video_history, ActivityVideoHistoryBinding::bind, ::vm) {

    // Statistics for this screen carry the single pair page=FAVORITE.
    override fun getStatisticsParams(): HashMap<String, String> = hashMapOf("page" to "FAVORITE")

    // The dialog is built from the host activity only on first access; the second lambda is the
    // cleanup that dismisses it.
    internal val loadingDialog = lifecycleAwareLazy(
        this,
        { dialog: LoadingDialog -> dialog.dismiss() }
    ) { LoadingDialog(requireActivity()) }

    override fun setupViews() {
        super.setupViews()
        val lm = GridLayoutManager(requireContext(), 2)
        // With 5 items, positions 0–4 each take one of the 2 columns, and position 5 takes both.
        lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The row after the last item spans the full width
                return if (position == pagingAdapter.itemCount) {
                    lm.spanCount
                } else {
                    1
                }
            }
        }
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.layoutManager = lm
        // The cast assumes the host is MainActivity and throws otherwise; the Page tag records
        // that the video was opened from favorites.
        pagingAdapter.setClickListener {
            (requireActivity() as MainActivity).openVideo(it.showIdCode, page = Page(PageName.FAVORITE))

        }
    }

    override fun createAdapter() = SearchListAdapter2(SearchListAdapter.DiffCallback)

    override fun createPagingData(): Flow<PagingData<Series>> = viewModel.uiState

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setLoadState(PageState.NONE)

        binding.ivBack.setOnClickListener { requireActivity().onBackPressed() }
        binding.tvTitle.text = getString(R.string.video_favorite)
        binding.setEditing(false)

        pagingAdapter.selectionListener = SelectAllToggleListener(this)

        binding.btnSelectAll.setOnClickListener(TaggedClickListener(this, 3))
        binding.tvTotal.setOnClickListener {
            clearFavorites()
        }
        binding.btnDeleteHistory.setOnClickListener {
            // toList passes a snapshot, so later changes to selectedItems do not alter the list
            // handed to delete.
            viewModel.delete(pagingAdapter.selectedItems.toList())
        }
        binding.tvEditing.setOnClickListener {
            binding.setEditing(false)
            pagingAdapter.setSelectMode(false)
        }
        binding.tvEdit.setOnClickListener {
            binding.setEditing(true)
            pagingAdapter.setSelectMode(true)
        }
    }

    // Only resets selection state: it leaves select mode, empties the selected set and unchecks
    // select-all, without removing any favorites.
    fun clearFavorites() {
        pagingAdapter.setSelectMode(false)
        pagingAdapter.selectedItems.clear()
        binding.setSelectAll(false)
    }

}

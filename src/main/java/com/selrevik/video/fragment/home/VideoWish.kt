/*
 * Shows the wish form as a paged list of WishItem rows, each edited through a bottom sheet chosen
 * by its WishType. While the view is started, WishViewModel.state is collected into the paging
 * adapter. The activity-scoped FilterViewModel gates the page: a loading dialog stays up until its
 * conditions arrive, and a failed response closes the page. The submit button is handed to
 * ActionClickListener.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingData
import com.maxkeppeler.sheets.input.InputSheet
import com.maxkeppeler.sheets.option.OptionSheet
import com.selrevik.video.activity.ActionClickListener
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.filter.FilterConditionResponse
import com.selrevik.video.bean.parcel.WishItem
import com.selrevik.video.bean.parcel.WishType
import com.selrevik.video.databinding.FragmentVideoWishBinding
import com.selrevik.video.fragment.HomeStatisticsListFragment
import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils
import com.selrevik.video.util.vm
import com.selrevik.video.view.adapter.WishAdapter
import com.selrevik.video.view.dialog.LoadingDialog
import com.selrevik.video.viewmodel.WishViewModel
import com.selrevik.video.viewmodel.filter.FilterViewModel
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

class VideoWish : HomeStatisticsListFragment<WishItem, WishAdapter.ViewHolder, WishAdapter, FragmentVideoWishBinding, WishViewModel>(
    R.layout.fragment_video_wish,
    FragmentVideoWishBinding::bind,
    { fragment, ownerProducer, extrasProducer, factoryProducer ->
        vm<WishViewModel>(fragment, ownerProducer, extrasProducer, factoryProducer)
    },
) {
    // Built on first access, which is the show call in onViewCreated; it reads the view binding,
    // so it must not be touched before the view exists.
    val loadingDialog by lazy { LoadingDialog(binding.root.context) }

    // Scoped to the activity, so this page sees the same conditions LiveData as the activity's
    // other fragments; the category, region and year sheets take their choices from it.
    private val filterViewModel: FilterViewModel by activityViewModels()

    val wishViewModel: WishViewModel get() = viewModel as WishViewModel

    override fun getStatisticsParams() = hashMapOf("page" to "PROFILE_EDIT")

    val isFilterFragment get() = true

    override fun createAdapter() = WishAdapter()
    // The page submits wishViewModel.state itself (onViewCreated). A second submitter's submit
    // cancelled the first's diff after the adapter took the new list, so the rows were never rebound.
    override fun createPagingData(): Flow<PagingData<WishItem>> = emptyFlow()
    override fun createFooterAdapter(): LoadStateAdapter<*>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startRefreshing()
        binding.tvTitle.text = getString(R.string.profile_wish)

        // Paired with the reset in onAdapterDestroy.
        pagingAdapter.itemClickListener = wishItemClickHandler

        binding.ivBack.setOnClickListener { findNavController().navigateUp() }

        val minState = Lifecycle.State.STARTED
        if (minState == Lifecycle.State.INITIALIZED || minState == Lifecycle.State.DESTROYED) {
            throw IllegalArgumentException("minState must be between INITIALIZED and DESTROYED")
        }
        // Collection runs only while the view is at least STARTED and restarts each time it
        // returns there; collectLatest cancels a pending submitData when newer PagingData arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
                launch {
                    wishViewModel.state.collectLatest { items -> pagingAdapter.submitData(items) }
                }
            }
        }
        // LiveData delivers an already loaded value to a new observer right away, so a cached
        // successful response dismisses the dialog at once.
        loadingDialog.show()
        filterViewModel.conditions.observe(viewLifecycleOwner) { response: FilterConditionResponse ->
            if (response.isSucceed) {
                loadingDialog.dismiss()
            } else {
                ToastUtils.showFailureToastRes(R.string.wish_regions_failed)
                // Dismissed before navigating up so the dialog, built on this view's context, is
                // not left showing once the page closes.
                loadingDialog.dismiss()
                findNavController().navigateUp()
            }
        }

        // The submit itself (ActionClickListener's VideoWish branch) hands its result to
        // WishSubmitResultHandler.
        binding.tvSubmit.setOnClickListener(ActionClickListener(this, 8))
    }

    override fun onAdapterDestroy(adapter: WishAdapter) {
        super.onAdapterDestroy(adapter)
        this@VideoWish.pagingAdapter.itemClickListener = null
    }

    // The position argument is ignored. Branches return Unit through the handler label, so a
    // missing choice list can end the tap early without showing a sheet.
    private val wishItemClickHandler = handler@{ item: WishItem, _: Int ->
        when (item.type) {
            WishType.NAME -> {
                // Name, introduction and director rows use text input sheets; each builder
                // receives the item and this fragment.
                val sheet = InputSheet()
                sheet.build(requireActivity(), null, NameEditSheet(item, this@VideoWish))
                sheet.show()
            }

            WishType.INTRODUCTION -> {
                val sheet = InputSheet()
                sheet.build(requireActivity(), null, WishInputBuilder(item, this@VideoWish))
                sheet.show()
            }

            WishType.DIRECTOR -> {
                val sheet = InputSheet()
                sheet.build(requireActivity(), null, DirectorInputConfig(item, this@VideoWish))
                sheet.show()
            }

            WishType.CATEGORY -> {
                // Choices come from the last loaded conditions. If nothing has loaded yet, or
                // channels is null, the tap only logs a warning. For example, tapping Category
                // while the first request is still pending finds value null, so no sheet opens.
                val condition =
                    filterViewModel.conditions.value?.channels ?: run {
                        Log.w(logTag, "no channels choice")
                        return@handler Unit
                    }
                val sheet = OptionSheet()
                sheet.show(requireActivity(), null, WishCategorySheetBuilder(item, this@VideoWish, condition))
                sheet
            }

            WishType.REGION -> {
                // Same guard as Category, applied to regions.
                val condition =
                    filterViewModel.conditions.value?.regions ?: run {
                        Log.w(logTag, "no regions choice")
                        return@handler Unit
                    }
                val sheet = OptionSheet()
                sheet.show(requireActivity(), null, RegionSheetBuilder(item, this@VideoWish, condition))
                sheet
            }

            WishType.YEAR -> {
                // Same guard applied to year ranges, which become the sheet's options.
                val condition =
                    filterViewModel.conditions.value?.yearRanges ?: run {
                        Log.w(logTag, "no years choice")
                        return@handler Unit
                    }
                val sheet = OptionSheet()
                sheet.show(requireActivity(), null, YearOptionsSheetBuilder(item, this@VideoWish, condition))
                sheet
            }

            else -> Unit
        }
    }
}

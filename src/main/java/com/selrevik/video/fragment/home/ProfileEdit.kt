/*
 * Shows the user's profile fields as a paged list and opens an editor when a row is tapped, with
 * the editor chosen by the row's type. Rows come from the view model's profileEditItems flow and
 * are shown through ProfileEditAdapter. Each editor builder receives this fragment, and the text,
 * city and region builders also receive the tapped item. While the view is at least STARTED, three
 * collectors react to view-model results. Avatar upload results dismiss the loading dialog, and
 * profile update results reload the list.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingData
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.maxkeppeler.sheets.calendar.CalendarSheet
import com.maxkeppeler.sheets.input.InputSheet
import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.bean.parcel.Type
import com.selrevik.video.databinding.FragmentListWithTopbarBinding
import com.selrevik.video.fragment.HomeStatisticsListFragment
import com.selrevik.video.olcs.R
import com.selrevik.video.ui.sheets.RegionSheet
import com.selrevik.video.util.GlideImageEngine
import com.selrevik.video.util.vm
import com.selrevik.video.view.adapter.BasePagingAdapter
import com.selrevik.video.view.adapter.ProfileEditAdapter
import com.selrevik.video.view.dialog.LoadingDialog
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import picture.CameraInterceptor
import picture.EditMediaInterceptor
import picture.PermissionDeniedHandler
import picture.PictureConfig
import picture.PermissionDescription
import picture.PictureCropEngine
import picture.SandboxEngine
import preview.PreviewInterceptor
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.viewmodel.home.ProfileViewModel
import java.util.HashMap

/**
 * The base list fragment is given the layout, the binding factory and the view-model provider, and
 * the type arguments tie ProfileEditItem rows to ProfileEditAdapter and ProfileViewModel.
 */
class ProfileEdit : HomeStatisticsListFragment<ProfileEditItem, RecyclerView.ViewHolder, ProfileEditAdapter, FragmentListWithTopbarBinding, ProfileViewModel>(
    R.layout.fragment_list_with_topbar,
    FragmentListWithTopbarBinding::bind,
    ::vm
) {

    /**
     * Built on first use from the binding's root view context, so it must not be touched before
     * the view binding exists.
     */
    val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(binding.root.context)
    }

    /**
     * Returns a new map on every call, tagging statistics from this screen with the page key
     * PROFILE_EDIT.
     */
    override fun getStatisticsParams(): HashMap<String, String> {
        return hashMapOf("page" to "PROFILE_EDIT")
    }

    fun isRefreshEnabled(): Boolean = true

    override fun createAdapter(): ProfileEditAdapter = ProfileEditAdapter()

    override fun createPagingData(): Flow<PagingData<ProfileEditItem>> {
        return viewModel.profileEditItems
    }

    /**
     * Returning null means the list gets no footer showing the load state.
     */
    override fun createFooterAdapter(): LoadStateAdapter<*>? = null

    override fun onViewCreated(
        view: View,
        bundle: Bundle?
    ) {
        super.onViewCreated(view, bundle)

        binding.tvTitle.text = getString(R.string.my_profile)
        // Row taps go to itemActionListener, and onAdapterDestroy sets this back to null.
        pagingAdapter.onItemClick = itemActionListener
        binding.ivBack.setOnClickListener {
            findNavController().navigateUp()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels all three collectors when the view falls below STARTED and
            // launches them again on restart. Each collector has its own launch because
            // collectLatest keeps suspending, so one call placed after another would never start.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { uploadStateCollector() }
                launch { profileStateCollector() }
                launch { statusCollector() }
            }
        }
    }

    override fun onAdapterDestroy(adapter: ProfileEditAdapter) {
        super.onAdapterDestroy(adapter)
        // Clears the listener lambda, which refers to this fragment, so the adapter no longer
        // holds the fragment after its own teardown.
        adapter.onItemClick = null
    }

    /**
     * Sends each tapped row to the editor for its type. Types without a branch do nothing, and the
     * position argument is not read.
     */
    private val itemActionListener = { item: ProfileEditItem, position: Int ->
        when (item.type) {
            Type.ICON -> {
                // Opens the gallery for images only, in single selection mode. GIF and WEBP files
                // skip cropping, and the chosen image is passed to AvatarPickCallback along with
                // this fragment.
                PictureSelector.create(requireActivity())
                    .openGallery(SelectMimeType.ofImage())
                    .setSelectorUIStyle(PictureConfig.uiStyle)
                    .setImageEngine(GlideImageEngine.createGlideEngine())
                    .setCropEngine(PictureCropEngine(requireActivity()))
                    .setSandboxFileEngine(SandboxEngine())
                    .setCameraInterceptListener(CameraInterceptor())
                    .setEditMediaInterceptListener(
                        EditMediaInterceptor(
                            PictureConfig.defaultOutputDir(),
                            PictureConfig.sandboxDirFor(requireActivity())
                        )
                    )
                    .setPermissionDescriptionListener(PermissionDescription())
                    .setPreviewInterceptListener(PreviewInterceptor())
                    .setPermissionDeniedListener(PermissionDeniedHandler())
                    .setLanguage(0)
                    .setOutputCameraDir(if (SelectMimeType.ofImage() == SelectMimeType.ofAudio()) PictureConfig.audioDir() else PictureConfig.imageDir())
                    .setOutputAudioDir(if (SelectMimeType.ofImage() == SelectMimeType.ofAudio()) PictureConfig.audioDir() else PictureConfig.imageDir())
                    .setQuerySandboxDir(if (SelectMimeType.ofImage() == SelectMimeType.ofAudio()) PictureConfig.audioDir() else PictureConfig.imageDir())
                    .isDisplayTimeAxis(true)
                    .isOnlyObtainSandboxDir(false)
                    .isPageStrategy(true)
                    .isOriginalControl(true)
                    .isDisplayCamera(true)
                    .isOpenClickSound(false)
                    .setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP())
                    .isFastSlidingSelect(true)
                    .isWithSelectVideoImage(false)
                    .isPreviewFullScreenMode(true)
                    .isPreviewZoomEffect(true)
                    .isPreviewImage(true)
                    .isPreviewVideo(false)
                    .isPreviewAudio(false)
                    .setSelectionMode(SelectModeConfig.SINGLE)
                    .isMaxSelectEnabledMask(true)
                    .isDirectReturnSingle(false)
                    .setMaxSelectNum(9)
                    .setMaxVideoSelectNum(0)
                    .setRecyclerAnimationMode(1)
                    .isGif(false)
                    .forResult(AvatarPickCallback(this@ProfileEdit))
            }

            Type.NICK -> {
                InputSheet().show(requireActivity()) {
                    // The builder is called with the sheet as its receiver so it can set up the
                    // sheet. It gets the tapped item and this fragment.
                    ProfileEditSheetBuilder(item, this@ProfileEdit)(this)
                }
            }

            Type.SIGNATURE -> {
                InputSheet().show(requireActivity()) {
                    SignatureInputCallback(item, this@ProfileEdit)(this)
                }
            }

            Type.SEX -> {
                InputSheet().show(requireActivity()) {
                    // Unlike the text-field branches, the sex sheet builder gets only the
                    // fragment, not the tapped item.
                    SexEditSheet(this@ProfileEdit)(this)
                }
            }

            Type.BIRTH -> {
                CalendarSheet().show(requireActivity()) {
                    // The birth date uses a calendar sheet instead of a text input, and its
                    // builder gets only the fragment.
                    BirthDateSheetBuilder(this@ProfileEdit)(this)
                }
            }

            Type.CITY -> {
                InputSheet().show(requireActivity()) {
                    ProfileCityInputBuilder(item, this@ProfileEdit)(this)
                }
            }

            Type.REGION -> {
                RegionSheet().show(requireActivity()) {
                    // The region sheet is a custom sheet class whose builder gets the tapped item
                    // and this fragment.
                    RegionPickerSheetBuilder(item, this@ProfileEdit)(this)
                }
            }

            else -> {
            }
        }
    }

    /**
     * Every upload response dismisses the loading dialog and is then logged, whether the upload
     * succeeded or failed.
     */
    private suspend fun uploadStateCollector() {
        viewModel.uploadAvatarResult.collectLatest { response ->
            loadingDialog.dismiss()
            Log.i(logTag, "upload avatar response : $response")
        }
    }

    private suspend fun profileStateCollector() {
        viewModel.updateProfileResult.collectLatest {
            // Reloads the paged rows so an edited field shows its new value after any profile
            // update result.
            pagingAdapter.refresh()
        }
    }

    private suspend fun statusCollector() {
        // Keeps this flow collected while the view is STARTED, but ignores every value it emits.
        viewModel.updateResultFlow.collectLatest { }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}

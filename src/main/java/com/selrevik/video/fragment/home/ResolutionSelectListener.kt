/*
 * Reloads the episode play list when a different resolution is picked in the bottom select dialog.
 * A loading dialog is shown while the list loads on the IO context. The request uses the series'
 * show id, the language and source at the current distinct indices, and the picked resolution. The
 * result is observed on the introduction fragment's view lifecycle. On success the download
 * dialog's resolution view and episode pager are rebuilt; a failure or error shows a toast
 * instead.
 */
package com.selrevik.video.fragment.home

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selrevik.video.bean.netapi.response.PlayListResponse
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.fragment.SwitchingObserver
import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils
import com.selrevik.video.view.dialog.BottomSelectDialog
import com.selrevik.video.view.dialog.LoadingDialog
import com.selrevik.video.viewmodel.PlayListLiveLoad
import app.concurrent.AppCoroutineContexts
import kotlinx.coroutines.launch
import api.response.ApiErrorResponse
import api.response.ApiFailureResponse
import api.response.ApiSuccessResponse
import api.response.Resource

class ResolutionSelectListener(
  val position: Int,
  val introduction: EpisodeIntroduction,
  val series: Series,
) : BottomSelectDialog.OnItemSelectListener<String> {

  override fun onItemSelect(index: Int, item: String) {
    // Picking the already selected index does nothing, so no load starts and no loading dialog is
    // shown.
    if (position != index) {
      (introduction.dialogLazy.value as LoadingDialog).show()
      introduction.playerViewModel.run {
        val showIdCode = this@ResolutionSelectListener.series.showIdCode
        // playLangs and playSources must be non-null and the distinct indices must be in range, or
        // these lookups throw.
        val langId = this@ResolutionSelectListener.series.playLangs!![distinctLangIndex.value].langId
        val sourceId = this@ResolutionSelectListener.series.playSources!![distinctSourceIndex.value].sourceId
        val resolution = item
        // Each selection gets a fresh live data, so each pick registers its own observer.
        val liveData = MutableLiveData<Resource<PlayListResponse>>()
        viewModelScope.launch(AppCoroutineContexts.ioContextBare) {
          PlayListLiveLoad(liveData, showIdCode, langId, sourceId, resolution)
        }
        liveData.observe(
          introduction.viewLifecycleOwner,
          SwitchingObserver({ response: Any? ->
            (introduction.dialogLazy.value as LoadingDialog).dismiss()
            when (response) {
              is ApiSuccessResponse<*> -> {
                introduction.downloadDialog?.run {
                  binding.ivResolutionArrow.setImageResource(R.drawable.ic_solid_arrow_down)
                  selectedResolutionIndex = index
                  updateResolutionView()
                }

                introduction.downloadDialog?.run {
                  // A success response with a null list throws here.
                  val episodes = (response.body as PlayListResponse).list!!
                  // The flags are cleared before the old episodes are replaced, and the pager and
                  // navigator are then rebuilt from the new list.
                  introduction.playerViewModel.secondaryFlags.clear()
                  this.episodeList.run {
                    clear()
                    addAll(episodes)
                    val activity = ownerActivity as FragmentActivity
                    setupPager(activity)
                    setupNavigator(activity)
                  }
                }
              }

              is ApiFailureResponse<*> ->
                ToastUtils.showFailureToast(response.msg, false)
              is ApiErrorResponse<*> ->
                ToastUtils.showFailureToastRes(R.string.fbk_failure)
              else -> Unit
            }
          }, 2),
        )
      }
    }
  }
}

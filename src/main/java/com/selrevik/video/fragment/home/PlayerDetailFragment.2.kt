package com.selrevik.video.fragment.home

import android.content.res.ColorStateList
import com.selrevik.video.FSBaseFragment
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.databinding.FragmentEpisodeDetailBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.util.AdStatsReporter
import app.concurrent.AppCoroutineContexts
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.scope.GeneralUtils

class PlayerDetailFragment : FSBaseFragment<FragmentEpisodeDetailBinding>() {
}

// Shows the ads and reports an impression for every ad that has an id
private fun PlayerDetailFragment.AdListCollector(value: ArrayList<Ad>) {
    // Every ad is displayed, including ones that have no id and so get no impression report.
    binding.adView.setAds(value)
    value.forEach {
        val id = it.id.toString()
        if (id.isEmpty()) {
            // This skips only the current ad; the remaining ads are still reported.
            return@forEach
        }
        // Each impression is launched separately on the background context, so one report does not
        // wait for another or hold up the caller.
        GeneralUtils.createContextScope(AppCoroutineContexts.ioContextBare).launch {
            AdStatsReporter.adShow(id, "1", "", "1")
        }
    }
}


// Highlights whichever of the two danmu styles is currently selected
private suspend fun PlayerDetailFragment.DanmuToggleObserver() {
    // collectLatest never returns while the flow is active, so callers must launch this in its own
    // coroutine. A newer value cancels any restyle still running.
    viewModel.styleFlow.collectLatest { isEnabled ->
        val popupView = danmuPopupView
        // True selects the first style and false the second, so exactly one button is highlighted
        // at a time.
        if (isEnabled) {
            popupView.firstStyleIcon.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.colorAccent))
            popupView.firstStyleButton.setBackgroundResource(R.drawable.bg_danmu_font_selected)
            popupView.secondStyleIcon.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.text_gray_light))
            popupView.secondStyleButton.setBackgroundResource(R.drawable.bg_danmu_font)
        } else {
            popupView.firstStyleIcon.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.text_gray_light))
            popupView.firstStyleButton.setBackgroundResource(R.drawable.bg_danmu_font)
            popupView.secondStyleIcon.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.colorAccent))
            popupView.secondStyleButton.setBackgroundResource(R.drawable.bg_danmu_font_selected)
        }
    }
}

/*
 * Collects the view model's searchHistory flow, shows each emitted ad list in the fragment's ad
 * view, and starts one report per ad with a non-empty id.
 */
package com.selrevik.video.fragment

import com.selrevik.video.util.AdStatsReporter
import com.selrevik.video.wigets.AdView
import app.concurrent.AppCoroutineContexts
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.scope.GeneralUtils

class SearchCollectionCoroutine(private val fragment: SearchFragment) {
  suspend operator fun invoke() {
    fragment.viewModel.searchHistory.collectLatest { ads ->
      AdView.showAds(fragment.binding.adView, ads)
      for (ad in ads) {
        val adId = ad.id.toString()
        if (!adId.isNullOrEmpty()) {
          // Each report runs in a scope created from the IO context, not in the collector's own
          // scope.
          GeneralUtils.createContextScope(AppCoroutineContexts.ioContext).launch {
            AdStatsReporter(adId, "1", "", "1").report(this)
          }
        }
      }
    }
  }
}

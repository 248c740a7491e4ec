/*
 * A single click listener that casts target to the screen type its kind requires. It then toggles
 * player fullscreen, closes the UPnP panel, confirms clearing downloads, navigates up, starts a
 * search, steps back through recommendation history, or opens the logged-in user's page. A target
 * of the wrong type for its kind throws ClassCastException on click.
 */
package com.selrevik.video.activity

import android.view.View
import androidx.navigation.fragment.findNavController
import com.selrevik.framework.util.KeyboardUtils
import com.selrevik.video.GlobalUserNavDirections
import com.selrevik.video.activity.detail.UpnpPanelDialog
import com.selrevik.video.databinding.ActivitySearchBinding
import com.selrevik.video.fragment.EpisodeDownloadFragment
import com.selrevik.video.fragment.FilterFragment
import com.selrevik.video.fragment.SearchFragment
import com.selrevik.video.fragment.UserFragment
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.fragment.home.HomeProfile
import com.selrevik.video.olcs.R
import com.selrevik.video.statistics.Analytics
import com.selrevik.video.statistics.SearchSource
import com.selrevik.video.util.pref.SessionPref
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.viewmodel.PlayerViewModel

// kind selects which screen's click action runs on target
class ViewClickHandler(private val target: Any, private val kind: Int) :
  View.OnClickListener {
  override fun onClick(v: View?) {
    when (kind) {
      0 -> {
        target as PlayerLogicView
        // This acts as a toggle: in fullscreen the click returns to the normal view, otherwise it
        // enters fullscreen.
        if (target.binding.videoView.isIfCurrentIsFullscreen) {
          target.binding.videoView.onBackFullscreen()
        } else {
          target.enterFullscreen()
        }
      }
      1 -> {
        target as UpnpPanelDialog
        // The dialog is dismissed before its view model is told to stop.
        target.dismiss()
        target.viewModel.stop()
      }
      2 -> {
        target as EpisodeDownloadFragment
        ConfirmDialog.Builder().apply {
          setMessageRes(R.string.clear_download)
          // Clearing runs only if the user confirms; the dialog is shown in the fragment's child
          // fragment manager with no tag.
          onConfirm = EpisodeDownloadFragment.ClearDownloadCallback(target)
        }.build().show(target.childFragmentManager, null)
      }
      3 -> {
        target as FilterFragment
        target.findNavController().navigateUp()
      }
      4 -> {
        target as SearchFragment
        // The keyboard is hidden before the search starts; binding must be an
        // ActivitySearchBinding, or the cast throws.
        KeyboardUtils.hideSoftInput(
          target.requireActivity(),
          (target.binding as ActivitySearchBinding).searchLayout.edtSearch,
        )
        target.search(SearchSource.INPUT)
      }
      5 -> {
        target as UserFragment
        target.findNavController().navigateUp()
      }
      6 -> {
        target as EpisodeIntroduction
        Analytics.logEvent("video_recommend_previous", null)
        val model: PlayerViewModel = target.playerViewModel
        val deque = model.recommendHistory
        // Pops the latest entry back into relatedSeries and sets pageIndex to the remaining depth;
        // for example, three entries leave pageIndex at 2. An empty history makes the click do
        // nothing.
        if (!deque.isEmpty()) {
          model.relatedSeries.value = deque.removeLast()
          model.pageIndex.value = deque.size
        }
      }
      else -> {
        target as HomeProfile
        if (SessionPref.isLoggedIn()) {
          val userId = SessionPref.getUserId()
          // Only a logged-in user with a positive id navigates; an id of 0 does nothing.
          if (userId.toInt() > 0) {
            target.findNavController()
              .navigate(GlobalUserNavDirections(userId.toInt()))
          }
        }
      }
    }
  }
}

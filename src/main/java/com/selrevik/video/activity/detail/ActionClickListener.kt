/*
 * Routes one click to one of several screens, picked by the integer action given at construction;
 * each branch casts target to the type that action expects. Branches toggle UPnP playback,
 * navigate up, pause every running series or resume downloads, dismiss popups, send a comment,
 * open the password-recovery page, move the episode dialog to the playing episode and hide a
 * bottom sheet. Any other action goes to the player's fullscreen handler. Each action number must
 * be paired with a target of the matching type, or the cast throws ClassCastException when the
 * view is clicked.
 */
package com.selrevik.video.activity.detail

import android.view.View
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selrevik.framework.util.KeyboardUtils
import com.selrevik.video.BrowserUtils
import com.selrevik.video.fragment.EpisodeDownloadFragment
import com.selrevik.video.fragment.SearchFragment
import com.selrevik.video.fragment.SeriesDownloadFragment
import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import com.selrevik.video.fragment.home.MessageFragment
import com.selrevik.video.fragment.home.ProfileEdit
import com.selrevik.video.fragment.login.EmailLoginSheetDialog
import com.selrevik.video.module.video.cache.DownloadResumer
import com.selrevik.video.module.video.cache.SeriesDownloader
import com.selrevik.video.module.video.cache.SeriesRecorder
import com.selrevik.video.util.GlobalConfigManager
import com.selrevik.video.view.dialog.EpDownloadDialog
import com.selrevik.video.view.dialog.MedalDialog
import com.selrevik.video.wigets.gsyvideo.VideoPlayer

/**
 * target is untyped, so a wrong action and target pair is not caught when the listener is built;
 * it fails only when the click arrives.
 */
class ActionClickListener(
    private val target: Any,
    private val action: Int
) : View.OnClickListener {

    // action selects which owner this listener was created for
    override fun onClick(v: View?) {
        // Values 0 to 9 have their own branches; every other value, including negative ones, falls
        // through to the fullscreen branch.
        when (action) {
            0 -> UpnpControlLayout.togglePlayPause(target as UpnpControlLayout)
            1 -> ((target as EpisodeDownloadFragment).findNavController()).navigateUp()
            2 -> (target as SearchFragment).apply {
                // The keyboard is hidden before navigateUp, while requireActivity() still returns
                // the search fragment's activity.
                KeyboardUtils.hideSoftInput(requireActivity())
                findNavController().navigateUp()
            }
            3 -> {
                // SeriesDownloader.instance is a shared singleton, so pausing or resuming here
                // affects downloads started from any screen.
                val downloader = SeriesDownloader.instance
                // This callback is built on every click but is invoked only in the resume branch,
                // where it receives a DownloadResumer.
                val resume = SeriesDownloadFragment.LoginRequiredCallback(target as SeriesDownloadFragment)
                // While downloads are running, stop every running series; otherwise resume all
                if (downloader.totalStats.state.shouldPrompt) {
                    for (series in SeriesRecorder.instance.getAllSeries()) {
                        // Series with nothing running are skipped. In a series that passes the
                        // check, every episode gets pauseDownload, whatever its own state.
                        if (downloader.getSeriesStats(series).state.shouldPrompt) {
                            for (episode in SeriesRecorder.instance.getSeriesEpisodes(series)) {
                                downloader.pauseDownload(episode, series)
                            }
                        }
                    }
                    // Stats are refreshed once, after all pauses, and not once per episode.
                    downloader.refreshStats()
                } else {
                    resume(DownloadResumer(downloader))
                }
            }
            4 -> {
                (target as EpisodeCommentDialogue)
                // The bare cast on the line above smart-casts target, so emojiPopup can be read
                // without a second cast; actions 7, 8 and 9 use the same pattern.
                target.emojiPopup.dismiss()
            }
            5 -> MessageFragment.sendComment(target as MessageFragment)
            6 -> ((target as ProfileEdit).findNavController()).navigateUp()
            7 -> {
                // A null at any step of this chain (no config value, no configs, no findPwdUrl)
                // makes the fallback URL below open instead.
                val url = GlobalConfigManager.globalConfigLiveData.value?.configs?.findPwdUrl
                (target as EmailLoginSheetDialog)
                url?.let { BrowserUtils.openUrl(target.activity, it) }
                    ?: BrowserUtils.openUrl(target.activity, "https://m.videosite.example/loginreg.html?type=2")
            }
            8 -> {
                (target as EpDownloadDialog)
                // Nothing happens when no episode is playing, or when the playing episode is not
                // in episodeList (indexOf returns -1).
                target.playerViewModel.playEpisodeLiveData.value?.let {
                    val indexOf = target.episodeList.indexOf(it)
                    if (indexOf >= 0) {
                        // Each page of the dialog holds 50 episodes
                        target.binding.apply {
                            // Integer division picks the page: index 120 gives page 2 (120 / 50).
                            // Passing false switches pages without the scroll animation.
                            viewPager.setCurrentItem(indexOf / 50, false)
                            magicIndicator.navigator.notifyDataSetChanged()
                        }
                        target.playerViewModel.seekEvent.post(0)
                    }
                }
            }
            9 -> {
                (target as MedalDialog)
                target.behavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
            else -> {
                // The clicked view is passed on as it came, so the fullscreen handler may receive
                // null.
                VideoPlayer.onFullscreenClick(target as VideoPlayer, v)
            }
        }
    }
}

/*
 * Maps a click to a small action chosen by actionId, casting target to the screen type that id
 * expects: ids 0 to 7 are explicit, and every other id goes to the episode dialog. Each branch
 * makes one or two calls on the target, such as closing, navigating, switching to edit mode or
 * opening a dialog. A target of the wrong type throws ClassCastException at the cast.
 */
package com.selrevik.video.activity

import android.view.View
import androidx.navigation.fragment.findNavController
import com.selrevik.video.MedalActionDirections
import com.selrevik.video.databinding.ActivityVideoHistoryBinding
import com.selrevik.video.fragment.FavoriteFragment
import com.selrevik.video.fragment.HistoryFragment
import com.selrevik.video.fragment.HistoryLoadLambda
import com.selrevik.video.fragment.SeriesDownloadFragment
import com.selrevik.video.fragment.UserFragment
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.fragment.home.IntroductionTextSelectListener
import com.selrevik.video.fragment.home.PlayerDetailFragment
import com.selrevik.video.fragment.home.ResolutionPickerCallback
import com.selrevik.video.view.adapter.search.SearchListAdapter2
import com.selrevik.video.view.dialog.BottomSelectDialog
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.view.dialog.EpSelectDialog

class ViewClickDispatcher(
    val target: Any,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionId) {
            0 -> {
                target as FeedbackActivity
                target.finish()
            }

            1 -> {
                target as PlayerLogicView
                target.skipTailOutro()
            }

            2 -> {
                target as FavoriteFragment
                // Selection mode in the adapter and the editing flag on the binding are set
                // together; the binding is cast to ActivityVideoHistoryBinding, so the fragment
                // must use that binding type.
                val adapter = target.pagingAdapter as SearchListAdapter2
                adapter.setSelectMode(true)
                val binding = target.binding as ActivityVideoHistoryBinding
                binding.setEditing(true)
            }

            3 -> {
                target as HistoryFragment
                ConfirmDialog.Builder().apply {
                    message = "是否清空所有记录？"
                    // HistoryLoadLambda runs only if the user confirms the dialog.
                    onConfirm = HistoryLoadLambda(target)
                }.build().show(target.childFragmentManager, null)
            }

            4 -> {
                target as SeriesDownloadFragment
                target.findNavController().navigateUp()
            }

            5 -> {
                target as UserFragment
                // The id from getUserId is passed in MedalActionDirections to the destination it
                // names.
                target.findNavController().navigate(MedalActionDirections(target.getUserId()))
            }

            6 -> {
                target as EpisodeIntroduction
                // With no loaded series there are no resolutions to list, so the click is ignored;
                // the preselected entry is the one at distinctResolutionIndex, or null when that
                // index is out of range.
                val series = target.playerViewModel.series.value ?: return

                BottomSelectDialog(
                    target.requireActivity(),
                    target.binding.tvResolution.text.toString(),
                    series.playResolutions,
                    series.playResolutions?.getOrNull(target.playerViewModel.distinctResolutionIndex.value),
                    ResolutionPickerCallback(),
                    IntroductionTextSelectListener(target)
                ).show()
            }

            7 -> {
                target as PlayerDetailFragment
                target.popup().show()
            }

            else -> {
                target as EpSelectDialog
                target.scrollToCurrentEpisode()
            }
        }
    }
}

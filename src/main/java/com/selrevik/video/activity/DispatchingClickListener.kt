/*
 * One click listener serves many screens: the integer kind, fixed at construction, picks which
 * branch runs and what type target is cast to. Each branch works only on its own target, such as
 * the settings activity, comment dialogue, recommend fragment, download dialog, medal dialog or
 * video player. If target does not match the type its kind expects, the cast throws
 * ClassCastException when the view is clicked.
 */
package com.selrevik.video.activity

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.selrevik.framework.util.KeyboardUtils
import com.selrevik.video.SearchActionDirections
import com.selrevik.video.activity.detail.UpnpControlLayout
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import com.selrevik.video.fragment.home.RecommendFragment
import com.selrevik.video.util.HtmlTextUtil
import com.selrevik.video.util.pref.SessionPref
import com.selrevik.video.view.EpisodeChoiceView
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.view.dialog.EpDownloadDialog
import com.selrevik.video.view.dialog.EpDownloadDialogUpdateAction
import com.selrevik.video.view.dialog.MedalDialog
import com.selrevik.video.viewmodel.CommentViewModel
import com.selrevik.video.viewmodel.home.WearMedalCoroutine
import com.selrevik.video.wigets.gsyvideo.VideoPlayer
import kotlinx.coroutines.launch

class DispatchingClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Kinds 0 to 6 have their own branches, and any other value, including negatives, falls
        // through to the video player's speed handler.
        when (kind) {
            0 -> {
                val activity = target as SettingActivity
                activity.startActivity(Intent(activity, FeedbackActivity::class.java))
            }
            1 -> UpnpControlLayout.skipForward(target as UpnpControlLayout)
            2 -> {
                val dialogue = target as EpisodeCommentDialogue
                // A logged-out user gets a login prompt only when the host is a MainActivity, and
                // the typed text stays in the box so it can be sent after logging in.
                if (!SessionPref.isLoggedIn()) {
                    (dialogue.requireActivity() as? MainActivity)?.ensureLoggedIn()
                    return
                }

                val input = dialogue.binding.emojiInput
                // Blank or whitespace-only input returns here, before the popup, keyboard or field
                // are touched.
                val content = input.text.toString().trim().takeIf { it.isNotEmpty() } ?: return
                // The trimmed text is already held in content, so clearing the field afterwards
                // does not lose it.
                dialogue.emojiPopup.dismiss()
                KeyboardUtils.hideSoftInput(dialogue.requireActivity())
                input.clearFocus()
                input.setText("")

                val text = HtmlTextUtil.encode(content).toString()
                val commentViewModel = dialogue.viewModel
                // A non-null updatingComment means an existing comment is being edited, so the
                // text replaces its message instead of being posted as a new EpComment.
                if (commentViewModel.updatingComment.getValue() != null) {
                    commentViewModel.setUpdatingMessage(text)
                } else {
                    commentViewModel.dialogueSendTarget.setValue(EpComment().apply { message = text })
                }
            }
            3 -> {
                val fragment = target as RecommendFragment
                // If channels has no value yet, the click does nothing.
                fragment.recommendViewModel.channels.getValue()?.let {
                    fragment.findNavController().navigate(
                        SearchActionDirections(null, "HOME_RECOMMEND", it.catId)
                    )
                }
            }
            4 -> {
                val choiceView = target as EpisodeChoiceView
                choiceView.setVisibility(View.GONE)
            }
            5 -> {
                val downloadDialog = target as EpDownloadDialog
                // Only lists longer than 10 ask for confirmation first, so exactly 10 episodes
                // start downloading at once.
                if (downloadDialog.episodeList.size > 10) {
                    ConfirmDialog.Builder().apply {
                        message = ("确定要下载${downloadDialog.episodeList.size}集视频？")
                        onConfirm = EpDownloadDialogUpdateAction(downloadDialog)
                    }.build().show(
                        (downloadDialog.ownerActivity as FragmentActivity).supportFragmentManager,
                        "confirm_download"
                    )
                } else {
                    downloadDialog.downloadEpisodes()
                }
            }
            6 -> {
                val dialog = target as MedalDialog
                val viewModel = dialog.viewModel
                val medal = dialog.medal
                val medalId = medal.medalId
                // adorn is read before the flag is flipped below, so the coroutine receives the
                // state from before the click.
                val adorn = medal.adorn == 1

                // 佩戴勋章或取消佩戴
                if (SessionPref.isLoggedIn()) {
                    viewModel.viewModelScope.launch { WearMedalCoroutine(adorn, medalId).execute() }
                }

                // 刷新界面
                if (medal.adorn == 1) {
                    medal.adorn = 0
                } else {
                    medal.adorn = 1
                }
                dialog.updateWearButton()
            }
            else -> VideoPlayer.onSpeedContainerClick(target as VideoPlayer, view)
        }
    }
}

/*
 * Handles item clicks that need two pieces of context: the tag chooses how target and secondary
 * are cast and which action runs. Branches open a paused-screen ad, or a video from a comment or a
 * recommendation. Others forward a comment tap to the adapter's sub-comment listener or pass an
 * episode to the play list's item callback, and any tag above 3 takes that last path.
 */
package com.selrevik.video.activity

import android.view.View
import android.view.ViewGroup
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ItemEpisodeCommentBinding
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.statistics.PageName
import com.selrevik.video.statistics.Page
import com.selrevik.video.util.AdStatsReporter
import com.selrevik.video.view.adapter.EpCommentAdapter
import com.selrevik.video.view.adapter.detail.PlayListAdapter
import app.concurrent.AppCoroutineContexts
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.scope.GeneralUtils

@Suppress("UNCHECKED_CAST")
class TaggedItemClickListener(private val type: Int, private val target: Any, private val secondary: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val host = target as PlayerLogicView
                val closeLayout = secondary as ViewGroup
                val ad = host.playerViewModel.pausedAd()
                // Nothing happens when no paused ad is available.
                if (ad != null) {
                    val id = ad.id.toString()
                    val fullAdId = id
                    // The stats report runs in a new IO coroutine scope, and only for a non-empty
                    // id. The web page opens either way, with an empty URL when jumpUrl is null.
                    if (fullAdId.isNotEmpty()) {
                        GeneralUtils.createContextScope(AppCoroutineContexts.ioContextBare).launch {
                            AdStatsReporter("", "1", fullAdId, "1").report(this)
                        }
                    }
                    WebViewActivity.Launcher.start(host.binding.root.context, ad.jumpUrl ?: "")
                    closeLayout.visibility = View.GONE
                    host.videoPlayer.cancelDismissControlViewTimer()
                }
            }
            1 -> {
                val host = target as EpisodeCommentDetail
                val episodeComment = secondary as EpComment
                // Opening the video needs replyComment to be true, a MainActivity host and a
                // non-null showIdCode. A missing activity or code returns silently before
                // setDetailState(5) runs.
                if (host.viewModel.replyComment.value) {
                    val activity = host.requireActivity() as? MainActivity ?: return
                    val code = episodeComment.showIdCode ?: return
                    host.viewModel.setDetailState(5)
                    activity.openVideo(code, null, Page(PageName.COMMENT_DETAIL))
                }
            }
            2 -> {
                val host = target as EpisodeIntroduction
                // The Series is held in a Kotlin Ref.ObjectRef, so element is read at click time,
                // not when the listener was built.
                val seriesRef = secondary as Ref.ObjectRef<Series>
                val activity = host.requireActivity() as MainActivity
                activity.openVideo(seriesRef.element.showIdCode, page = Page(PageName.DETAIL_RECOMMEND))
            }
            3 -> {
                val binding = target as ItemEpisodeCommentBinding
                val adapter = secondary as EpCommentAdapter
                // The tap is forwarded only while both selection bounds of mTv are -1. A tap while
                // text is selected is therefore ignored.
                if (binding.expandTextView.mTv.selectionStart == -1 && binding.expandTextView.mTv.selectionEnd == -1) {
                    adapter.subCommentClickListener?.onClick(binding.expandTextView.mTv)
                }
            }
            else -> {
                val adapter = target as PlayListAdapter
                val episode = secondary as Episode
                // onItemClick is nullable, so without a callback the click is dropped.
                adapter.onItemClick?.invoke(episode)
            }
        }
    }
}

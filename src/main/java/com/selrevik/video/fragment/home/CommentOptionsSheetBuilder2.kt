/*
 * Builds a list-mode option sheet of comment actions with a cancel button. Detail always comes
 * first. The comment's author also gets delete and edit, while anyone else gets report and block.
 * A chosen option is routed through LifecycleOptionCallback to CommentOptionsHandler. Dismissing
 * the sheet runs RestoreInputFocusOnDismiss.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.option.DisplayMode
import com.maxkeppeler.sheets.option.Option
import com.maxkeppeler.sheets.option.OptionSheet
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.olcs.R
import com.selrevik.video.util.LifecycleOptionCallback
import com.selrevik.video.util.pref.SessionPref
import kotlin.jvm.internal.Ref

internal class CommentOptionsSheetBuilder2(
    private val episodeComment: EpisodeComment,
    private val comment: EpComment,
    private val showIme: Ref.BooleanRef,
) : (OptionSheet) -> Unit {
    override fun invoke(it: OptionSheet) {
        it.run {
            displayMode(DisplayMode.LIST)
            displayButtons(true)
            onNegative(episodeComment.getString(R.string.cancel), EmptyCallback)
            with(Option(episodeComment.getString(R.string.detail)))
            // The author check compares the comment's user id with the session's user id, and a
            // null user makes the left side null.
            if (comment.user?.userId == SessionPref.getUserId()) {
                with(
                    Option(episodeComment.getString(R.string.delete)),
                    Option(episodeComment.getString(R.string.edit))
                )
            } else {
                with(
                    Option(episodeComment.getString(R.string.report_comment)),
                    Option(episodeComment.getString(R.string.block_user))
                )
            }
            onPositive(LifecycleOptionCallback(episodeComment, CommentOptionsHandler(episodeComment, comment, it, showIme)))
            // showIme is a shared reference, so the dismiss callback reads whatever value the
            // handler or caller last set, not a copy taken when the sheet was built.
            onDismiss(RestoreInputFocusOnDismiss(showIme, episodeComment, it))
        }
    }
}

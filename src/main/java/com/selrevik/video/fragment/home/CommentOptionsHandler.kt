/*
 * Handles a choice from a comment's option sheet by its position: 0 replies, 1 edits or reports,
 * and 2 updates or blocks. The outcome depends on whether the comment's author is the session user
 * and whether anyone is logged in. Reports are recorded in three places: the view model's
 * reportedComments, a "-" joined id string in CommentPref, and the reportedCount counter. The
 * showIme flag is shared with the caller, which reads it after this runs.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.option.Option
import com.maxkeppeler.sheets.option.OptionSheet
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.util.HtmlTextUtil
import com.selrevik.video.util.pref.CommentPref
import com.selrevik.video.util.pref.SessionPref
import kotlin.jvm.internal.Ref

class CommentOptionsHandler(
    private val episodeComment: EpisodeComment,
    private val comment: EpComment,
    private val sheet: OptionSheet,
    private val showIme: Ref.BooleanRef
) : Function2<Int, Option, Unit> {
    override fun invoke(index: Int, option: Option) {
        // Any index other than 0, 1 or 2 does nothing.
        when (index) {
            0 -> episodeComment.viewModel.setReplyTarget(comment, false)
            1 -> {
                // For the author's own comment, option 1 sets detailAddTarget. For anyone else it
                // is a report, and a logged-out user is sent to login first.
                if (comment.user?.userId == SessionPref.getUserId()) {
                    episodeComment.viewModel.detailAddTarget.setValue(comment)
                } else if (!SessionPref.isLoggedIn()) {
                    (sheet.requireActivity() as? MainActivity)?.ensureLoggedIn()
                } else {
                    val model = episodeComment.viewModel
                    // The pref and the counter change only when add reports that the comment was
                    // new, so reporting the same comment again changes nothing.
                    if (model.reportedComments.add(comment)) {
                        // Reported comment ids are kept as one "-" separated string
                        val prefs = CommentPref.commentPref
                        val reported = prefs.getString("report_comment", null)
                        if (reported != null) {
                            val ids = reported.split("-")
                            // Ids are compared as strings. For example, a stored "12-34" plus id
                            // 56 becomes "12-34-56", while id 34 leaves it as it is.
                            if (ids.indexOf(comment.id.toString()) < 0) {
                                val newIds = ArrayList(ids)
                                newIds.add(comment.id.toString())
                                prefs.putString("report_comment", newIds.joinToString("-"))
                            }
                        } else {
                            prefs.putString("report_comment", comment.id.toString())
                        }
                        val reportCount = model.reportedCount
                        // The counter goes up once for each comment newly added to
                        // reportedComments.
                        reportCount.value = reportCount.value + 1
                    }
                }
            }
            2 -> {
                // For the author's own comment, option 2 puts its message into the input as plain
                // text parsed from HTML and marks the IME to open. Others block the comment's
                // author, and a comment with no user does nothing.
                if (comment.user?.userId == SessionPref.getUserId()) {
                    comment.message?.let { episodeComment.binding.emojiInput.setText(HtmlTextUtil.parseHtml(it).toString()) }
                    showIme.element = true
                    episodeComment.viewModel.setUpdatingComment(comment)
                } else if (!SessionPref.isLoggedIn()) {
                    (sheet.requireActivity() as? MainActivity)?.ensureLoggedIn()
                } else {
                    comment.user?.run {
                        episodeComment.viewModel.blockUser(this)
                    }
                }
            }
        }
    }
}

package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.options.OptionsSheet
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.olcs.R
import com.selrevik.video.util.LifecycleOptionCallback
import com.selrevik.video.util.pref.SessionPref
import kotlin.jvm.internal.Ref

internal class CommentOptionsSheetBuilder2(
    private val episodeComment: EpisodeComment,
    private val comment: EpComment,
    private val showIme: Ref.BooleanRef,
) : (OptionsSheet) -> Unit {
    override fun invoke(it: OptionsSheet) {
        it.run {
            B = s8.a_2.LIST
            m = true
            i(episodeComment.getString(R.string.cancel), EmptyCallback.INSTANCE)
            p(s8.b(episodeComment.getString(R.string.detail)))
            // Own comments, where the user id equals the session's, get delete and edit. All
            // others, including those with a null user, get report and block.
            if (comment.user != null && comment.user.userId == SessionPref.getUserId()) {
                q(
                    s8.b(episodeComment.getString(R.string.delete)),
                    s8.b(episodeComment.getString(R.string.edit))
                )
            } else {
                q(
                    s8.b(episodeComment.getString(R.string.report_comment)),
                    s8.b(episodeComment.getString(R.string.block_user))
                )
            }
            y = LifecycleOptionCallback(episodeComment, CommentOptionsHandler(episodeComment, comment, it, showIme))
            // On dismiss, focus and keyboard come back only if showIme is still set at that
            // moment.
            l = RestoreInputFocusOnDismiss(showIme, episodeComment, it)
        }
    }
}

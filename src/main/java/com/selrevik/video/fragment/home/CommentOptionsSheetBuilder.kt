/*
 * Builds the option sheet for one comment in the comment detail view. It is a list with Delete and
 * Edit entries plus Cancel and confirm buttons. A pick goes through a lifecycle-bound callback to
 * a listener that gets the detail screen, the comment and the showIme flag. Dismissing the sheet
 * runs a separate action that gets the same flag.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.option.DisplayMode
import com.maxkeppeler.sheets.option.Option
import com.maxkeppeler.sheets.option.OptionSheet
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.olcs.R
import com.selrevik.video.util.LifecycleOptionCallback
import kotlin.jvm.internal.Ref

internal class CommentOptionsSheetBuilder(
    private val detail: EpisodeCommentDetail,
    private val comment: EpComment,
    private val showIme: Ref.BooleanRef
) : Function1<OptionSheet, Unit> {

    override fun invoke(sheet: OptionSheet) {
        sheet.apply {
            displayMode(DisplayMode.LIST)
            displayButtons(true)
            onNegative(detail.getString(R.string.cancel)) {}
            with(
                Option(detail.getString(R.string.delete)),
                Option(detail.getString(R.string.edit))
            )
            // The listener and the dismiss action receive the same Ref object, so a change one
            // makes to showIme is seen by the other.
            onPositive(LifecycleOptionCallback(detail, CommentDetailOptionsListener(detail, comment, showIme)))
            onDismiss(CommentDetailDismissAction(showIme, detail, this))
        }
    }
}

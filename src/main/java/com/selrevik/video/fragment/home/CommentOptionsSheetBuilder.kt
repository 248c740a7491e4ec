package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.options.OptionsSheet
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.olcs.R
import com.selrevik.video.util.LifecycleOptionCallback
import kotlin.jvm.internal.Ref
import sheets.DisplayMode
import sheets.SheetOption

/**
 * Builds the delete/edit sheet for one comment. showIme is a shared mutable flag, so the option
 * listener and the dismiss action read and write the same value.
 */
internal class CommentOptionsSheetBuilder(
    private val detail: EpisodeCommentDetail,
    private val comment: EpComment,
    private val showIme: Ref.BooleanRef
) : Function1<OptionsSheet, Unit> {

    override fun invoke(sheet: OptionsSheet) {
        sheet.apply {
            B = DisplayMode.LIST
            m = true
            i(detail.getString(R.string.cancel), SheetCancelAction)
            q(
                SheetOption(detail.getString(R.string.delete)),
                SheetOption(detail.getString(R.string.edit))
            )
            y = LifecycleOptionCallback(detail, CommentDetailOptionsListener(detail, comment, showIme))
            l = CommentDetailDismissAction(showIme, detail, this)
        }
    }
}

package com.selrevik.video.fragment

import androidx.navigation.fragment.findNavController
import com.maxkeppeler.sheets.options.OptionsSheet
import com.selrevik.video.olcs.R
import com.selrevik.video.util.LifecycleOptionCallback
import sheets.DisplayMode
import sheets.SheetOption

/**
 * Builds a list-style sheet whose single option, index 0, reports and blocks the story's current
 * user.
 */
internal class UserOptionsSheetBuilder(private val fragment: UserFragment) : Function1<OptionsSheet, Unit> {
    override fun invoke(sheet: OptionsSheet) {
        sheet.B = DisplayMode.LIST
        sheet.m = true
        sheet.i(fragment.getString(R.string.cancel), NoOpCancelAction)
        sheet.p(SheetOption(fragment.getString(R.string.report_and_block_user)))
        sheet.y = LifecycleOptionCallback(fragment) { index, _ ->
            if (index == 0) {
                fragment.storyViewModel.value.run {
                    // With no current user nothing is blocked and navigation stays put.
                    currentUser.value?.let {
                        fragment.commentViewModel.value.run {
                            blockUser(it)
                        }
                        // Navigates up once the block call has been issued.
                        fragment.findNavController().navigateUp()
                    }
                }
            }
        }
        sheet.l = NoOpDismissAction
    }
}

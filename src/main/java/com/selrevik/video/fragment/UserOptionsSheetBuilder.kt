/*
 * Configures the user screen's option sheet as a list with buttons and a single entry, report and
 * block user. Choosing that entry blocks the current user and navigates up.
 */
package com.selrevik.video.fragment

import androidx.navigation.fragment.findNavController
import com.maxkeppeler.sheets.option.DisplayMode
import com.maxkeppeler.sheets.option.Option
import com.maxkeppeler.sheets.option.OptionSheet
import com.selrevik.video.olcs.R
import com.selrevik.video.util.LifecycleOptionCallback

internal class UserOptionsSheetBuilder(private val fragment: UserFragment) : Function1<OptionSheet, Unit> {
    override fun invoke(sheet: OptionSheet) {
        sheet.displayMode(DisplayMode.LIST)
        sheet.displayButtons(true)
        // The cancel and dismiss actions both use no-op callbacks.
        sheet.onNegative(fragment.getString(R.string.cancel), NoOpCancelAction)
        sheet.with(Option(fragment.getString(R.string.report_and_block_user)))
        sheet.onPositive(LifecycleOptionCallback(fragment) { index, _ ->
            if (index == 0) {
                fragment.storyViewModel.run {
                    // Without a current user nothing is blocked and the screen stays open.
                    currentUser.getValue()?.let {
                        fragment.commentViewModel.run {
                            blockUser(it)
                        }
                        fragment.findNavController().navigateUp()
                    }
                }
            }
        })
        sheet.onDismiss(NoOpDismissAction)
    }
}

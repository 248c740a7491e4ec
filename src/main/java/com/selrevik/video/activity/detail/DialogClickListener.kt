/*
 * Routes one click to a branch chosen by the integer action given at construction, casting target
 * to the type that branch expects, in the same way as ActionClickListener. Branches skip UPnP
 * playback backward, navigate up from the comment or followers screens, open search for the
 * current channel, check an email address before confirming that a code should be sent, and scroll
 * a selection dialog. Any other value sends the episode download dialog's owner to its downloads
 * page. A target of the wrong type throws ClassCastException when the view is clicked.
 */
package com.selrevik.video.activity.detail

import android.view.View
import androidx.navigation.fragment.findNavController
import com.selrevik.framework.util.StringUtils
import com.selrevik.video.SearchActionDirections
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import com.selrevik.video.fragment.home.FollowersFragment
import com.selrevik.video.fragment.home.RecommendFragment
import com.selrevik.video.fragment.login.EmailRegisterSheetDialog
import com.selrevik.video.fragment.login.SendCodeAction
import com.selrevik.video.olcs.R
import com.selrevik.video.util.GlobalConfigManager
import com.selrevik.video.util.ToastUtils
import com.selrevik.video.view.dialog.BottomSelectDialog
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.view.dialog.EpDownloadDialog

class DialogClickListener(
    private val target: Any,
    private val action: Int
) : View.OnClickListener {

    // action selects which owner this listener was created for
    override fun onClick(v: View?) {
        when (action) {
            0 -> UpnpControlLayout.skipBackward(target as UpnpControlLayout)
            1 -> with(target as EpisodeCommentDialogue) {
                findNavController().navigateUp()
            }
            2 -> ((target as FollowersFragment).findNavController()).navigateUp()
            3 -> (target as RecommendFragment).apply {
                // There is no navigation while channels holds no value. Otherwise search opens
                // with the configured hint, the HOME_RECOMMEND source tag and the channel's catId.
                recommendViewModel.channels.getValue()?.let { c ->
                    findNavController().navigate(SearchActionDirections(GlobalConfigManager.searchHint.value, "HOME_RECOMMEND", c.catId))
                }
            }
            4 -> {
                with(target as EmailRegisterSheetDialog) {
                    val address = binding.editEmail.text.toString()
                    // When the address is empty, only the email-required toast appears and no
                    // dialog is shown.
                    if (StringUtils.isEmpty(address)) {
                        ToastUtils.showFailureToastRes(R.string.login_email)
                    } else {
                        ConfirmDialog.Builder().apply {
                            setMessageRes(R.string.no_verify_code)
                            cancelText = ""
                            // SendCodeAction gets the address as it was read at click time, so
                            // edits made to the field while the dialog is open do not change the
                            // request.
                            onConfirm = SendCodeAction(target, address)
                        }.build()
                            .show(activity.supportFragmentManager, "register-dialog")
                    }
                }
            }
            5 -> (target as BottomSelectDialog).apply {
                scrollToSelected()
            }
            else -> {
                (target as EpDownloadDialog).apply {
                    // Only a MainActivity owner closes the dialog and redirects to downloads for
                    // this series' showIdCode; with any other owner the click does nothing.
                    if (ownerActivity is MainActivity) {
                        dismiss()
                        (ownerActivity as MainActivity).redirectToDownload(
                            0, series.showIdCode
                        )
                    }
                }
            }
        }
    }
}

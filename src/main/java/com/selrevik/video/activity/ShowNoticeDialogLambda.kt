/*
 * Shows the first notice from GlobalConfigManager in a confirm dialog, and does nothing when there
 * is no notice or it has no content. With a jump link the confirm button opens that link. Without
 * one it reads as confirm and a cancel text is set. Either button then calls launchDeferredLoad,
 * so that load waits on the user's answer.
 */
package com.selrevik.video.activity

import framework.Framework
import com.selrevik.video.BrowserUtils
import com.selrevik.video.olcs.R
import com.selrevik.video.util.GlobalConfigManager
import com.selrevik.video.view.dialog.ConfirmDialog
import kotlinx.coroutines.CoroutineScope

class ShowNoticeDialogLambda(
    private val mainActivity: MainActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        mainActivity.homeViewModel
        val config = GlobalConfigManager.notices
        val noticeResp = config.firstOrNull()
        val contentText = noticeResp?.content

        if (noticeResp != null && contentText != null) {
            val link = noticeResp.jumpUri
            val hasLink = !link.isNullOrEmpty()

            ConfirmDialog.Builder().apply {
                message = contentText
                confirmText = mainActivity.getString(if (hasLink) R.string.open_link else R.string.confirm)
                cancelText = if (!hasLink) Framework.context.getString(R.string.cancel) else ""

                onConfirm = {
                    if (hasLink) {
                        BrowserUtils.openUrl(mainActivity, noticeResp.jumpUri!!)
                    }
                    MainActivity.launchDeferredLoad(mainActivity)
                }

                onCancel = {
                    MainActivity.launchDeferredLoad(mainActivity)
                }
            }.build().apply {
                // Because the dialog cannot be cancelled, back and outside taps do not close it,
                // and the deferred load is reached only through a button.
                isCancelable = false
                show(mainActivity.supportFragmentManager, null)
            }
        }
    }
}

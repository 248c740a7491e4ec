/*
 * Starts two coroutines in the given scope that follow the update manager's flows. The first turns
 * a successful version response into an upgrade dialog when the activity is resumed and the remote
 * build is newer. The second installs each downloaded APK once the activity is resumed.
 */
package com.selrevik.video.activity

import androidx.lifecycle.lifecycleScope
import com.selrevik.framework.util.StringUtils
import com.selrevik.video.bean.netapi.response.VersionResponse
import com.selrevik.video.biz.update.UpdateManager
import com.selrevik.video.olcs.R
import com.selrevik.video.util.PackageManager
import com.selrevik.video.view.dialog.ConfirmDialog
import app.config.AppConfig
import framework.Framework
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import api.response.ApiSuccessResponse

internal fun CoroutineScope.collectUpdates(activity: MainActivity) {
    launch {
        UpdateManager.versionStateFlow.collectLatest {
            // Updates that arrive while the activity is not resumed are dropped, not queued, so
            // only a later emission can show the dialog.
            if (!activity.resumed) return@collectLatest
            if (it !is ApiSuccessResponse<*>) return@collectLatest
            val versionResponse = it.body as VersionResponse
            // Prompt only when a download URL is given and the remote build is newer
            if (versionResponse.entity?.takeIf { StringUtils.isNotEmpty(it.url) && it.versionCode > AppConfig.versionCode } == null) {
                return@collectLatest
            }
            versionResponse.entity?.let { version ->
                val isForce = version.updateType == 2
                ConfirmDialog.Builder().apply {
                    message = version.content
                    confirmText =
                        if (isForce) Framework.context.getString(R.string.res_force_upgradable) else Framework.context.getString(R.string.res_upgradable)
                    cancelText = if (isForce) "" else Framework.context.getString(R.string.cancel)
                    onConfirm = UpdatePromptAction(activity, version)
                    onCancel = DismissCallback(isForce)
                    autoDismiss = !isForce
                }.build().apply {
                    // Back presses and outside taps cannot close the dialog, so the user must pick
                    // a button.
                    isCancelable = false
                }.show(activity.supportFragmentManager, null)
            }
        }
    }
    launch {
        UpdateManager.apkStateFlow.collectLatest {
            // The install waits until the activity is resumed, and a null file installs nothing.
            activity.lifecycleScope.launchWhenResumed {
                if (it != null) {
                    PackageManager.installApk(
                        activity,
                        it.absolutePath,
                        true
                    )
                }
            }
        }
    }
}

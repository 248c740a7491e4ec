/*
 * Starts downloading the package named in a VersionInfo and shows a toast first. A forced update
 * always gets the on-top toast, while an optional one gets the background toast only when no
 * download is running.
 */
package com.selrevik.video.activity

import com.selrevik.video.bean.parcel.VersionInfo
import com.selrevik.video.biz.update.UpdateManager
import com.selrevik.video.http.ApiClient
import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils

class CheckUpdateLambda(
    private val settingActivity: SettingActivity,
    private val versionInfo: VersionInfo,
) : () -> Unit {
    override fun invoke() {
        val pkgUrl = versionInfo.url
        val productionVersion = versionInfo.versionName
        settingActivity.run {
            if (versionInfo.isForceUpdate) {
                ToastUtils.showSuccessToastRes(R.string.upgrading_on_top)
            } else {
                if (!UpdateManager.isDownloading) {
                    ToastUtils.showSuccessToastRes(R.string.upgrading_background)
                }
            }
            if (!UpdateManager.isDownloading) {
                // url and versionName must be non-null here, or !! throws.
                UpdateManager.startDownload(ApiClient.serviceLazy.value, pkgUrl!!, productionVersion!!)
            }
        }
    }
}

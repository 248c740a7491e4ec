/*
 * A callback that tells the user about an update and starts downloading the APK for the given
 * version.
 */
package com.selrevik.video.activity

import app.download.OkHttpDownloader
import com.selrevik.video.bean.parcel.VersionInfo
import com.selrevik.video.biz.update.UpdateManager
import com.selrevik.video.http.ApiClient
import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils

class UpdatePromptAction(
    private val mainActivity: MainActivity,
    private val info: VersionInfo,
) : () -> Unit {
    override fun invoke() {
        with(info) {
            val url = url
            val versionName = versionName
            // Forced updates always show the on-top toast, even during a download, while optional
            // ones show a toast only when no download is running.
            if (isForceUpdate) {
                ToastUtils.showSuccessToastRes(R.string.upgrading_on_top)
            } else if (!UpdateManager.isDownloading) {
                ToastUtils.showSuccessToastRes(R.string.upgrading_background)
            }
            with(UpdateManager) {
                // isDownloading is read again, so a running download is not restarted; a null url
                // makes the !! throw, and a null versionName becomes empty.
                if (!isDownloading) {
                    // ApiClient's downloader fetches the APK.
                    startDownload(ApiClient.serviceLazy.value, url!!, versionName.orEmpty())
                }
            }
        }
    }
}

/*
 * Asks ExternalStorageUtil for the external storage locations, using the download path activity as
 * context.
 */
package com.selrevik.video.activity

import com.selrevik.video.util.ExternalStorageUtil

class SdcardPathsLoader(
    private val activity: DownloadPathActivity,
) {
    fun load() = ExternalStorageUtil.getExternalStorages(activity)
}

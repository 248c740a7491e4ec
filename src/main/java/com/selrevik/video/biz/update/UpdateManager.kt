/*
 * Checks the server for a newer Android version and downloads the update APK, publishing each
 * result through two versioned states that screens collect as shared flows. checkUpdate stores a
 * success, failure or error resource in versionState; startDownload writes the APK to a cache
 * folder and stores the file, or null, in apkState. An empty marker file, the APK name plus
 * ".suc", is touched after a successful write and shows the download completed.
 */
package com.selrevik.video.biz.update

import app.net.callback.DownloadCallback
import app.network.AppHolder
import com.selrevik.framework.util.FileUtils
import com.selrevik.framework.util.VersionedState
import com.selrevik.video.bean.netapi.response.VersionResponse
import com.tencent.mars.xlog.Log
import app.concurrent.AppCoroutineContexts
import app.download.OkHttpDownloader
import java.io.File
import java.io.InputStream
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import app.network.ApiHolder
import api.response.ApiErrorResponse
import api.response.ApiFailureResponse
import api.response.ApiSuccessResponse
import api.response.Resource
import app.scope.GeneralUtils

object UpdateManager {
    private val scope = GeneralUtils.createContextScope(AppCoroutineContexts.ioContext)
    var isChecking = false
    /** Off while the settings screen shows its own update check. */
    var autoCheck = true
    val versionState = VersionedState<Resource<VersionResponse>?>(null)
    /**
     * Lazily starts collecting only when the first subscriber arrives; with no replay given, a
     * late subscriber sees only values set after it subscribes.
     */
    val versionStateFlow = versionState.valueFlow.shareIn(scope, SharingStarted.Lazily)

    var isDownloading = false
    var pendingApk: File? = null
    val apkState = VersionedState<File?>(null)
    val apkStateFlow = apkState.valueFlow.shareIn(scope, SharingStarted.Lazily)

    fun checkUpdate(forcePush: Boolean) {
        // isChecking stays true after a successful check, so later calls without forcePush return
        // at once.
        if (isChecking && !forcePush) return
        isChecking = true
        GeneralUtils.createContextScope(AppCoroutineContexts.ioContext).launch {
            try {
                AppHolder.paths.prepare()
                val resp = ApiHolder.service.get("version/update/check/ANDROID/1.0")
                val data: Resource<VersionResponse> = if (resp != null && resp.isSucceed) {
                    ApiSuccessResponse(resp)
                } else {
                    // A null response becomes code 0 with "Empty response."
                    ApiFailureResponse(resp?.code ?: 0, resp?.msg ?: "Empty response.")
                }
                // Only failures clear the flag; success keeps blocking further non-forced checks.
                if (data !is ApiSuccessResponse) isChecking = false
                versionState.setValue(data)
            } catch (ex: Exception) {
                isChecking = false
                versionState.setValue(ApiErrorResponse(ex.message ?: "unkonwn error", ex))
                Log.printErrStackTrace("UpdateChecker", ex, "update check failed.")
            }
        }
    }

    /**
     * Returns the marker path, not the APK itself: for versionName "2.1" it is update-2.1.apk.suc
     * in update-version, under the external cache dir or filesDir when that is null.
     */
    fun apkFile(versionName: String): File {
        val dir = File(AppHolder.app.externalCacheDir ?: AppHolder.app.filesDir, "update-version")
        val name = "update-$versionName.apk"
        return File(dir, "$name.suc")
    }

    fun startDownload(okDownloader: OkHttpDownloader, url: String, versionName: String) {
        isDownloading = true
        GeneralUtils.createContextScope(AppCoroutineContexts.ioContext).launch {
            val dir = File(AppHolder.app.externalCacheDir ?: AppHolder.app.filesDir, "update-version")
            val name = "update-$versionName.apk"
            val apk = File(dir, name)
            if (apk.exists()) {
                // A completed download marked within the last hour is reused.
                val sucFile = apkFile(versionName)
                // 3_600_000 ms is one hour, so a marker touched 30 minutes ago is reused and one
                // touched 2 hours ago forces a new download.
                if (sucFile.exists() && sucFile.lastModified() + 3_600_000 > System.currentTimeMillis()) {
                    isDownloading = false
                    pendingApk = apk
                    apkState.setValue(apk)
                    return@launch
                }
            }
            // Any earlier download of the same url is cancelled before starting again.
            okDownloader.cancel(url)
            okDownloader.download(url, object : DownloadCallback {
                override fun onError(ex: Exception) {
                    isDownloading = false
                    pendingApk = null
                    Log.printErrStackTrace("UpdateChecker", ex, "download update apk failed!")
                    // This launch runs in the outer coroutine's scope and moves the state update
                    // to the main context.
                    launch(AppCoroutineContexts.mainContext) {
                        apkState.setValue(null)
                    }
                }

                override fun onCancel() {
                }

                override fun onStream(input: InputStream) {
                    FileUtils.ensureDir(dir)
                    // Empties the folder, removing other versions' APKs and markers, so only this
                    // download remains.
                    dir.listFiles().forEach { FileUtils.deleteFile(it) }
                    val suc = FileUtils.writeToFile(apk, input)
                    if (suc) {
                        launch(AppCoroutineContexts.mainContext) {
                            isDownloading = false
                            // The marker is touched only after a full write, so a partial APK has
                            // none and is downloaded again.
                            FileUtils.touch(apkFile(versionName))
                            pendingApk = apk
                            apkState.setValue(apk)
                        }
                    } else {
                        launch(AppCoroutineContexts.mainContext) {
                            isDownloading = false
                            pendingApk = null
                            apkState.setValue(null)
                        }
                    }
                }
            })
        }
    }
}

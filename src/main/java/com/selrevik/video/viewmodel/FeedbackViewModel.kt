/*
 * Submits user feedback through the request API and packs log files into one zip archive in the
 * log cache directory. submitFeedback hands back a LiveData at once and posts the wrapped response
 * later from a coroutine, so callers observe the returned object rather than waiting. compressLogs
 * is a static helper that rebuilds the same archive path on every call and returns that path, or
 * null.
 */
package com.selrevik.video.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.repo.RequestApiHolder
import com.tencent.mars.xlog.Log
import app.concurrent.AppCoroutineContexts
import app.config.CachePaths
import kotlinx.coroutines.launch
import api.response.ApiSuccessResponse
import api.response.Resource
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class FeedbackViewModel : ViewModel() {

  /**
   * Each call returns a new LiveData. It gets a value only if the request returns without
   * throwing; an exception goes to the shared error handler, and nothing is posted.
   */
  fun submitFeedback(desc: String, contact: String): MutableLiveData<Resource<BaseResponse>> {
    // Resets the shared companion flag each time a submission starts.
    uploading = false
    val data = MutableLiveData<Resource<BaseResponse>>()
    viewModelScope.launch(AppCoroutineContexts.errorHandler) {
      val response = RequestApiHolder.api.submitFeedback(desc, contact, "")
      data.postValue(ApiSuccessResponse(response))
    }
    return data
  }

  companion object {

    private const val TAG = "FeedbackViewModel"
    var uploading = false
    var autoUploadDesc = "Auto upload last crash or anr."

    fun compressLogs(
      xlogFiles: ArrayList<File?>
    ): String? {
      // An empty list returns null before any file is touched.
      if (xlogFiles.isEmpty()) {
        return null
      }
      var zipFile: String? = null
      val buf = ByteArray(1024)
      try {
        val zipDir = File(CachePaths.xlogDir).absolutePath
        // The fixed name means each call replaces the previous archive instead of adding another
        // one.
        val zipPath = zipDir + File.separator + "logsZip.zip"
        val f = File(zipPath)
        if (f.exists()) {
          f.delete()
        }
        f.createNewFile()
        ZipOutputStream(FileOutputStream(zipPath)).use { out ->
          xlogFiles.forEach { file ->
            if (file?.exists() == true && file.isFile) {
              out.putNextEntry(ZipEntry(file.name))
              FileInputStream(file).use { input ->
                var len = input.read(buf)
                // Copies in chunks of 1024 bytes until read returns -1 at end of file.
                while (len > 0) {
                  out.write(buf, 0, len)
                  len = input.read(buf)
                }
              }
            }
          }

          out.closeEntry()
        }
        zipFile = f.absolutePath
      } catch (e: Exception) {
        // Any I/O error is logged and leaves zipFile null, so callers see the same null as for
        // empty input.
        Log.e(TAG, "compress logs file error = ${e.message}")
      }
      return zipFile
    }
  }
}

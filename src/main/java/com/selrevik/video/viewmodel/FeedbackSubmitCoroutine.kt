/*
 * Gathers recent log files, compresses them, uploads the archive, then submits the feedback text
 * with the upload's fid and reports the outcome through liveData. All file and network work runs
 * in one withContext block on the IO context. That block returns either an Exception or a response
 * object, which is then mapped to ApiSuccessResponse, ApiFailureResponse or ApiErrorResponse. The
 * feedback request is sent only after an upload that succeeded and returned a fid. Any exception
 * escaping the block, including from either network call, is caught by the outer handler and
 * posted as ApiErrorResponse.
 */
package com.selrevik.video.viewmodel

import android.os.Build
import androidx.lifecycle.MutableLiveData
import api.response.ApiErrorResponse
import api.response.ApiFailureResponse
import api.response.ApiSuccessResponse
import api.response.Resource
import app.concurrent.AppCoroutineContexts
import app.config.AppConfig
import app.config.CachePaths
import app.json.GsonHolder
import app.json.JsonUtils
import com.selrevik.framework.util.StringUtils
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.UploadResponse
import com.selrevik.video.bean.parcel.FeedbackContent
import com.selrevik.video.repo.RequestApiHolder
import com.selrevik.video.util.pref.SessionPref
import com.tencent.mars.xlog.Log
import java.io.File
import java.util.Arrays
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal suspend fun feedbackSubmit(liveData : MutableLiveData<Resource<BaseResponse>>,
                                    model: FeedbackViewModel,
                                    desc : String,
                                    contact : String){
    try {
        // result is typed Any? because the block yields either the Exception returned from a parse
        // failure or a response object.
        val result: Any? = withContext(AppCoroutineContexts.ioContext) {
            // Any exception while collecting or compressing is logged and leaves the path null.
            val filepath: String? = try {
                val xlog = CachePaths.xlogDir.let {
                    File(it)
                }
                val crash = File(CachePaths.xcrashDir)

                val files = ArrayList<File?>()

                val alog = "${xlog.absolutePath}${File.separator}logs.txt"

                // Crash files and logs.txt are gathered only when the xlog directory exists;
                // otherwise no archive is built.
                if (xlog.exists()) {
                    val logs = xlog.listFiles(XlogFileFilter())
                    if (logs != null) {
                        Arrays.sort(logs, XlogFileComparator(XlogTimeOrder))
                        for (index in logs.indices) {
                            //只取排序后前三个且小于 3.5e6 字节的日志
                            if (index < 3 && logs[index].length() < 3.5e6) {
                                files.add(logs[index])
                            }
                        }
                    }

                    val crashes = crash.listFiles()
                    if (crashes != null) {
                        Arrays.sort(crashes, XlogFileComparator(XlogTimeOrder))
                        // Crash files are added with no size or count limit.
                        files.addAll(crashes)
                    }

                    if (!StringUtils.isEmpty(alog)) {
                        val alogFile = File(alog)
                        if (alogFile.exists() && alogFile.length() < 3.5e6) {
                            files.add(alogFile)
                        }
                    }
                    // Flushing before compression writes buffered log output to disk, so the
                    // archived files include recent entries.
                    Log.appenderFlush(true)

                    FeedbackViewModel.compressLogs(files)
                } else {
                    null
                }
            } catch (ex: Exception) {
                Log.e("FeedbackViewModel", "compress logs file error = $ex")
                null
            }

            // When filepath is null, the `!!` throws and the outer catch reports it as
            // ApiErrorResponse.
            val file = File(filepath!!)
            val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())

            val body = MultipartBody.Part.createFormData(file.name, file.name, requestFile)

            // The body is read as UTF-8 text and parsed here, so a parse failure can be returned
            // as a value instead of thrown.
            val json = RequestApiHolder.api.uploadLog(body = body).bytes().toString(Charsets.UTF_8)
            val response: UploadResponse = try {
                JsonUtils.fromJson(
                    json,
                    UploadResponse::class.java,
                    GsonHolder.gson
                )!!
            } catch (ex: Exception) {
                return@withContext ex
            }
            if (response.isSucceed && response.fid != null) {
                // The payload is JSON of desc, a device string (manufacturer, brand, model and
                // comma-joined ABIs separated by " : "), the stored user info and the version
                // code; contact and fid are passed separately.
                RequestApiHolder
                    .api
                    .submitFeedback(
                        JsonUtils.toJson(
                            FeedbackContent(
                                desc,
                                "${Build.MANUFACTURER} : ${Build.BRAND} : ${Build.MODEL} : ${Build.SUPPORTED_ABIS.joinToString()}",
                                SessionPref.getUserInfo(),
                                AppConfig.versionCode
                            ),
                            GsonHolder.gson
                        ),
                        contact,
                        response.fid!!
                    )
            } else {
                // A failed upload or missing fid returns the upload response itself, so its
                // isSucceed, code and msg drive the mapping below.
                response
            }
        }
        val maybe: Resource<BaseResponse> = if (result is Exception) {
            ApiErrorResponse(result.message ?: "unkonwn error", result)
        } else {
            // A non-exception result is treated as a BaseResponse; a succeeded one becomes
            // ApiSuccessResponse, otherwise ApiFailureResponse with its code and msg.
            val response = result as BaseResponse
            if (response.isSucceed) {
                ApiSuccessResponse(response)
            } else {
                ApiFailureResponse(response.code, response.msg ?: "Empty response.")
            }
        }
        // Setting value directly is allowed by LiveData only on the main thread, so the caller
        // must resume there.
        liveData.value = maybe
    }catch(ex : Exception) {
        liveData.value = ApiErrorResponse(ex.message ?: "unkonwn error", ex)
    }
}

/*
 * An OkHttp interceptor that points known API hosts at the current ApiHosts.host, adds common
 * query parameters and an md5 sign, and retries by rotating the shared host through
 * ApiHosts.fullHosts. On a successful reply it decrypts the body with ContentCipher unless the
 * no-encrypt flag was sent. It then passes the text to every ResponseListener, runs each matching
 * ContentTransformer over it and returns it as the new body. Any exception becomes a synthetic 400
 * response, so callers get a response rather than a throw.
 */
package com.selrevik.video.http

import com.selrevik.framework.util.StringUtils
import com.selrevik.video.util.ContentCipher
import com.selrevik.video.util.GlobalConfigManager
import com.selrevik.video.util.pref.SessionPref
import com.selrevik.video.util.pref.SettingPref
import com.tencent.mars.xlog.Log
import app.cache.CommonUtils
import app.config.AppConfig
import app.host.ApiHosts
import okhttp3.internal.http.RealInterceptorChain
import java.io.IOException
import java.util.concurrent.CopyOnWriteArraySet
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class ApiInterceptor : Interceptor {
    val cipher = ContentCipher()
    /**
     * Copy-on-write sets let intercept iterate while other threads add or remove entries.
     */
    val transformers: CopyOnWriteArraySet<ContentTransformer> = CopyOnWriteArraySet()
    val responseListeners: CopyOnWriteArraySet<ResponseListener> =
        CopyOnWriteArraySet()

    /**
     * Builds a fixed 400 reply whose message holds the url and the exception message, or NULL when
     * none is given.
     */
    fun buildErrorResponse(
        request: Request,
        url: HttpUrl,
        e: Throwable?
    ): Response {
        return Response.Builder().run {
            this.request(request)
            this.body("VIDEOAPP BAD REQUEST".toResponseBody("application/json; charset=UTF-8".toMediaType()))
            this.protocol(Protocol.HTTP_1_1)
            this.code(400)
            this.message("${url.toUri()} unknown exception by videoapp : ${e?.message ?: "NULL"}")
            this.build()
        }
    }

    fun signRequest(request: Request, url: HttpUrl): Request {
        val builderHttpUrl = url.newBuilder()
        val fastUrl = url
        val host = fastUrl.host
        // A host found in ApiHosts.fullHosts is swapped for the current ApiHosts.host, or the test
        // host in debug builds; any other host is kept.
        if (ApiHosts.fullHosts.any { "https://$it/".contains(host) })
            builderHttpUrl.host(
                if (AppConfig.isDebugBuild() && SettingPref.settingPref.getBoolean("test_host"))
                    "api.test.example"
                else
                    ApiHosts.host
            )
        else
            builderHttpUrl.host(host)
        // _key is empty when no user info is stored; _ts makes each signing different.
        val params = hashMapOf<String, String>()
        params["market_id"] = AppConfig.channel
        params["_key"] = SessionPref.getUserInfo()?.key ?: ""
        params["device_code"] = AppConfig.deviceId
        params["versioncode"] = AppConfig.versionCode.toString()
        params["app_version"] = AppConfig.versionName
        params["app_name"] = AppConfig.context.packageName
        params["platform"] = "2"
        params["_ts"] = System.currentTimeMillis().toString()
        params["oid"] = GlobalConfigManager.identity
        // Only debug builds using the test host send this flag, which intercept reads to skip
        // decryption.
        if (AppConfig.isDebugBuild() && SettingPref.settingPref.getBoolean("test_host")) {
            params["_No_Encrypt_"] = "1"
        }
        params.forEach { builderHttpUrl.addQueryParameter(it.key, it.value) }
        val signParams = hashMapOf<String, String>()
        // The original url's parameters are copied first, then overwritten by the common ones, so
        // a common value wins in the sign.
        url.queryParameterNames
            .forEach {
                val value = url.queryParameter(it)!!
                signParams[it] = value
            }
        signParams.putAll(params)
        // body is never filled here, so the __BODY:: part holds only its marker.
        val body = hashMapOf<String, String>()
        // The sign is the md5 of the sorted query pairs, the sorted body pairs and the key.
        val signContent = StringBuffer()
        signContent.append("__QUERY::")
        // Sorting makes the text independent of HashMap order; empty keys or values and any
        // existing sign are skipped. Example: {b=2, a=1} gives "__QUERY::a=1&b=2&__BODY::"
        // followed by the key part.
        signParams.toSortedMap().forEach { (k, v) ->
            val key = k
            val value = v.toString()
            if (
                StringUtils.isEmpty(key).not()
                && StringUtils.isEmpty(value).not()
                && "sign" !=key
            ) {
                signContent.append(key).append('=').append(value).append('&')
            }
        }
        signContent.append("__BODY::")
        body
            .toSortedMap()
            .forEach { (k, v) ->
                val key = k
                val value = v.toString()
                if (StringUtils.isEmpty(key).not() && StringUtils.isEmpty(value).not()) {
                    signContent.append(key).append('=').append(value).append('&')
                }
            }
        signContent.append("__KEY::SIGN_KEY_PLACEHOLDER")
        val sign = CommonUtils.md5(signContent.toString())?.lowercase()
        // The sign is appended after all other parameters are already on the url.
        builderHttpUrl.addQueryParameter("sign", sign)

        return request
            .newBuilder()
            .url(builderHttpUrl.build())
            .run { build() }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        val request = realChain.request()
        val url = request.url
        return try {
            // newRequest is reassigned by the retry callback, so the proceed lambda always sends
            // the latest signed request; a null from retry becomes the 400 response.
            var newRequest = signRequest(request, url)
            // On every retry the next host is taken and the request is signed again.
            var response = RequestRetry.retry(6, { count: Int, resp: Response?, tr: Throwable? ->
                Log.w(
                    "FSNetworkInterceptor",
                    "Request[ $url ] retry : $count, response : ${resp?.code}"
                )
                // The next host after the current one in fullHosts is taken, wrapping to index 0.
                // Example: hosts [a, b, c] with current c gives index 2 + 1 = 3, out of range, so
                // a; an unlisted host gives -1 + 1 = 0, also a.
                val hostUpgrade = newRequest.url.host
                // The lock keeps concurrent retries from interleaving updates of the shared
                // ApiHosts.host.
                synchronized(ApiHosts.lock) {
                    val lastHost = hostUpgrade
                    val hostsList = ApiHosts.fullHosts
                    val index = hostsList.indexOf(lastHost)
                    val nextIndex = index + 1
                    val newHost =
                        (nextIndex.takeIf { it in hostsList.indices }?.run { hostsList[this] }
                            ?: hostsList[0])
                    Log.w("HOSTS", "Change hosts : [ $lastHost ] ===> [ $newHost ]")
                    ApiHosts.host = newHost
                }
                // Signing again from the original request picks up the new ApiHosts.host, a fresh
                // _ts and a new sign.
                newRequest = signRequest(request, url)
                tr?.also { Log.printErrStackTrace("FSNetworkInterceptor", it, "") }
                Unit
            }, { realChain.proceed(newRequest) })
                ?: buildErrorResponse(request, url, null)

            // Failed replies are returned unchanged, without decryption or listeners.
            if (!response.isSuccessful) {
                Log.e("FSNetworkInterceptor", "Error response : ${response.code} ${response.message}")
                return response
            }
            val responseBody = response.body!!
            // bytes() consumes the body, which is why a new body is built below.
            val bytes = responseBody.bytes()
            var content =
                if ("1" == newRequest.url.queryParameter("_No_Encrypt_"))
                    bytes.decodeToString()
                else {
                    cipher.decrypt(bytes.decodeToString())
                }
            // Empty text, such as from a failed decryption, throws, and the catch turns it into
            // the 400 response.
            if (StringUtils.isEmpty(content)) {
                throw IOException("decrypt content failed : ${bytes.decodeToString()}")
            }
            // Listeners see the decrypted text before any transformer runs; each matching
            // transformer receives the previous one's output.
            responseListeners.forEach { it.onResponse(newRequest, content) }
            transformers.forEach {
                if (it.matches(newRequest.url))
                    content = it.transform(newRequest, content)
            }
            // The new body is the final text, kept under the original content type.
            response = response.newBuilder()
                .code(response.code)
                .message(response.message)
                .protocol(response.protocol)
                .body(content.toByteArray().toResponseBody(responseBody.contentType()))
                .build()

            response
        } catch (e: Throwable) {
            // Any Throwable, including the cast above failing for another chain type, ends here.
            buildErrorResponse(request, url, e)
        }
    }

    /**
     * matches selects responses by url, and transform returns the replacement body text.
     */
    interface ContentTransformer {
        fun matches(url: HttpUrl): Boolean
        fun transform(request: Request, content: String): String
    }

    /**
     * Called with each decrypted body, for side effects only.
     */
    fun interface ResponseListener {
        fun onResponse(request: Request, content: String)
    }
}

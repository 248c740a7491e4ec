/*
 * Holds prepared ContentTransformer and ResponseListener instances for ApiInterceptor. Two
 * transformers copy the request's show_id_code onto every play entry of the show detail and play
 * list replies. A listener clears the stored user info when a reply carries code 103, which makes
 * later signed requests send an empty _key.
 */
package com.selrevik.video.http

import com.google.gson.JsonParser
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.util.pref.SessionPref
import app.json.GsonHolder
import okhttp3.HttpUrl
import okhttp3.Request

object InterceptorRegistry {
    val contentTransformers = hashSetOf<ApiInterceptor.ContentTransformer>(
        object : ApiInterceptor.ContentTransformer {
            override fun matches(url: HttpUrl): Boolean {
                // Only this exact path matches; other versions or platforms pass through
                // untouched.
                return url.toUri().path == "/show/detail/ANDROID/1.1"
            }

            override fun transform(request: Request, content: String): String {
                // Null when the request has no show_id_code; Gson then stores a JSON null.
                val showIdCode = request.url.queryParameter("show_id_code")
                return try {
                    // Example: with show_id_code=abc, every object in entity.plays ends with
                    // showIdCode "abc", replacing any earlier value. A missing entity or plays
                    // changes nothing.
                    val root = JsonParser.parseString(content).asJsonObject
                    root.getAsJsonObject("entity")
                        ?.getAsJsonArray("plays")
                        ?.forEach { ja ->
                            ja.asJsonObject.apply {
                                remove("showIdCode")
                                addProperty("showIdCode", showIdCode)
                            }
                        }

                    root.toString()
                } catch (e: Exception) {
                    // Text that is not a JSON object, or entries that are not objects, leave the
                    // reply unchanged.
                    content
                }
            }
        },
        object : ApiInterceptor.ContentTransformer {
            override fun matches(url: HttpUrl): Boolean {
                return url.toUri().path == "/show/play/list/ANDROID/1.1"
            }

            override fun transform(request: Request, content: String): String {
                val showIdCode = request.url.queryParameter("show_id_code")
                return try {
                    val root = JsonParser.parseString(content).asJsonObject

                    // Same rewrite as above, but on the top-level list array.
                    root.getAsJsonArray("list")?.forEach { ja ->
                        ja.asJsonObject.apply {
                            remove("showIdCode")
                            addProperty("showIdCode", showIdCode)
                        }
                    }
                    root.toString()
                } catch (e: Exception) {
                    content
                }
            }
        }
    )

    val responseCallbacks: HashSet<ApiInterceptor.ResponseListener> = hashSetOf(
        ApiInterceptor.ResponseListener { request, content ->
            val resp =
                GsonHolder.gson.fromJson(content, BaseResponse::class.java)
            // fromJson can give null, for example on empty text, hence the check before reading
            // code.
            if (resp != null && resp.code == 103) {
                SessionPref.setUserInfo(null)
            }
        })
}

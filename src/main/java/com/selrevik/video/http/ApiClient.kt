/*
 * Builds the shared HTTP clients: an xlog-backed logging interceptor, a lazily built plain client
 * wrapped in OkHttpDownloader, an eagerly built logging client, and a Retrofit instance with its
 * own cached and intercepted client. Each OkHttpClient.Builder here makes a separate client, so
 * they share no connection pool or cache. All of them use 5-second connect, read and write
 * timeouts.
 */
package com.selrevik.video.http

import app.config.AppConfig
import app.config.CachePaths
import app.download.OkHttpDownloader
import app.host.ApiHosts
import app.json.GsonHolder

import com.tencent.mars.xlog.Log

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    /**
     * Logs through xlog under the tag "ApiClient". Debug builds log headers, and other builds log
     * only the request and response lines.
     */
    val clientConfig = HttpLoggingInterceptor { message -> Log.d("ApiClient", message) }.apply {

        level = if (AppConfig.isDebugBuild()) HttpLoggingInterceptor.Level.HEADERS else HttpLoggingInterceptor.Level.BASIC
    }

    /**
     * Built only on the first access of value, and it has no logging interceptor.
     */
    val okHttpClientLazy = lazy {

        OkHttpClient.Builder().run {

            connectTimeout(5, TimeUnit.SECONDS)

            readTimeout(5, TimeUnit.SECONDS)

            writeTimeout(5, TimeUnit.SECONDS)

            build()
        }
    }

    /**
     * Also lazy, so reading serviceLazy.value is what forces okHttpClientLazy to be built.
     */
    val serviceLazy = lazy {

        OkHttpDownloader(okHttpClientLazy.value)
    }

    /**
     * Built eagerly as soon as ApiClient is first touched, unlike okHttpClientLazy.
     */
    val httpClient = run {

        OkHttpClient.Builder().run {

            connectTimeout(5, TimeUnit.SECONDS)

            readTimeout(5, TimeUnit.SECONDS)

            writeTimeout(5, TimeUnit.SECONDS)

            addInterceptor(clientConfig)

            build()
        }
    }

    val retrofit = run {

        Retrofit.Builder().run {

            // API client with disk cache, request interceptor and logging
            client(OkHttpClient.Builder().run {

                // The cache limit is 1024 * 1024 * 10 = 10,485,760 bytes.
                cache(Cache(File(CachePaths.httpDir), 1024 * 1024 * 10L))

                connectTimeout(5, TimeUnit.SECONDS)

                readTimeout(5, TimeUnit.SECONDS)

                writeTimeout(5, TimeUnit.SECONDS)

                val interceptor = ApiInterceptor()

                // Copies only the registry entries present when ApiClient initializes. Anything
                // registered later does not reach this interceptor.
                InterceptorRegistry.contentTransformers.forEach {

                    interceptor.transformers += it
                }
                InterceptorRegistry.responseCallbacks.forEach {

                    interceptor.responseListeners += it
                }
                addInterceptor(interceptor)

                // Added after ApiInterceptor, so the log shows requests as ApiInterceptor rewrote
                // them and responses before ApiInterceptor handles them.
                addInterceptor(clientConfig)

                build()
            })

            // The host is read once here, so later changes to ApiHosts.host do not affect this
            // Retrofit instance.
            baseUrl("https://${ApiHosts.host}/")

            addConverterFactory(GsonConverterFactory.create(GsonHolder.gson))

            build()
        }
    }
}

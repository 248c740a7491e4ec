package app.network

import android.app.Application
import path.PathProvider
import retrofit2.Retrofit

/** What BasicComponentsInitTask hands the network and update code at start. */
object AppHolder {
    @JvmStatic
    lateinit var app: Application

    /** The API's Retrofit; ApiHolder builds its service from it. */
    @JvmStatic
    var retrofit: Retrofit? = null

    @JvmStatic
    lateinit var paths: PathProvider
}
